/*
 * Routes the main menu's four buttons to their screens. Stock and payables open with no extras,
 * while product and customer details receive the field's text as the "bm" extra, read at the
 * moment of the click.
 */
package com.pririvel.pd4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * The main menu: the stock view, the payables, and product or customer details for the code typed
 * into its field.
 */
public class Main extends Activity implements View.OnClickListener {
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        editText = findViewById(R.id.bm);
        findViewById(R.id.kucun).setOnClickListener(this);
        findViewById(R.id.yfk).setOnClickListener(this);
        findViewById(R.id.spxx).setOnClickListener(this);
        findViewById(R.id.khzl).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kucun:
                startActivity(new Intent(Main.this, LookFragment.class));
                break;
            case R.id.yfk:
                startActivity(new Intent(Main.this, YfkFragment.class));
                break;
            case R.id.spxx:
                // The code is passed as typed, untrimmed and possibly empty.
                startActivity(new Intent(Main.this, Spxx.class).putExtra("bm", editText.getText().toString()));
                break;
            case R.id.khzl:
                startActivity(new Intent(Main.this, Khzl.class).putExtra("bm", editText.getText().toString()));
                break;
        }
    }
}
