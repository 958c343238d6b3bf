/*
 * Spinner adapter over a string array, using the platform's compact row when closed and its
 * drop-down row when open.
 */
package br.com.cylefen.extranoticias.eleicoes.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Drop-down of the values of a string-array resource.
 */
public class DropDownValueAdapter extends ArrayAdapter<String> {

    public DropDownValueAdapter(Context context, int arrayId) {
        super(context, android.R.layout.simple_spinner_item, context.getResources().getStringArray(arrayId));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public String getString(int position) {
        // Same as getItem: the string at that array position.
        return getItem(position);
    }
}
