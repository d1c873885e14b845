/*
 * Builds ten text rows, one times table each, and shows them in a list. A tap hands the tapped
 * row's index to TablesActivity in the extra "position", then finishes this screen with no
 * transition. The list opens scrolled to the row given by the "restorePos" extra, or to the first
 * row when that extra is absent.
 */
package com.torlalin.mathstraninig;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the times tables 1 to 10, each written out. Tapping row i plays TablesActivity with
 * position i; the extra restorePos brings the table last played into view. Back goes to the menu.
 */
public class LearnTablesActivity extends BaseClass implements AdapterView.OnItemClickListener {

    ListView LvTables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_tables);
        createAd();
        Typeface font = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        ((TextView) findViewById(R.id.TvTitle)).setTypeface(font);

        String[] tables = new String[10];
        for (int table = 1; table <= 10; table++) {
            StringBuilder rows = new StringBuilder();
            for (int times = 1; times <= 10; times++) {
                // The newline goes before every line but the first, so a row holds ten lines with
                // no trailing break; for table 3, the fourth line reads 3 x 4 = 12.
                rows.append(times > 1 ? "\n" : "").append(table).append(" x ").append(times).append(" = ").append(table * times);
            }
            // Index table - 1 keeps the array zero-based, so list position 0 is the table of 1 and
            // position 9 the table of 10.
            tables[table - 1] = rows.toString();
        }
        LvTables = (ListView) findViewById(R.id.LvTables);
        LvTables.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tables));
        LvTables.setOnItemClickListener(this);
        LvTables.setSelection(getIntent().getIntExtra("restorePos", 0));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TablesActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        intentCall(this, MenuActivity.class);
    }
}
