/*
 * Supplies the text for a wheel picker from an array of any type. City, province and district
 * models show their name, and CharSequence elements show as they are. Any other element shows its
 * toString.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;

import com.zenbefen.android.factory.address.CityModel;
import com.zenbefen.android.factory.address.DistrictModel;
import com.zenbefen.android.factory.address.ProvinceModel;
import com.zenbefen.android.factory.wheel.secondary.AbstractWheelTextAdapter;

public class CitysWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public CitysWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    /**
     * Returns null when the index is outside the array or the array is null or empty, so the wheel
     * gets no text for that slot.
     */
    @Override
    public CharSequence getItemText(int index) {
        CharSequence charSequence = null;
        if (items != null && items.length > 0 && index >= 0 && index < items.length) {
            T object = items[index];
            if (object instanceof CityModel) {
                charSequence = ((CityModel) object).getName();
            } else if (object instanceof ProvinceModel) {
                charSequence = ((ProvinceModel) object).getName();
            } else if (object instanceof DistrictModel) {
                charSequence = ((DistrictModel) object).getName();
            } else if (object instanceof CharSequence) {
                charSequence = (CharSequence) object;
            } else {
                charSequence = object.toString();
            }
        }
        return charSequence;
    }

    /**
     * A null array counts as 0 items, matching getItemText, which returns null for every index in
     * that case.
     */
    @Override
    public int getItemsCount() {
        return items != null && items.length > 0 ? items.length : 0;
    }

}
