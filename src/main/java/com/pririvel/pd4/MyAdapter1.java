package com.pririvel.pd4;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The adapter of the stock lists in LookFragment.
 */
public class MyAdapter1 extends SimpleAdapter {
    public MyAdapter1(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
