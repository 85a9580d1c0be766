/*
 * A preset count becomes the count to send; the last row opens the input for another count.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.NumberBean;

class NumberItemClickListener implements AdapterView.OnItemClickListener {
    final DialogChooseGifts owner;

    NumberItemClickListener(DialogChooseGifts owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.numberPopup.dismiss();
        Object item = parent.getItemAtPosition(position);
        if (item instanceof NumberBean) {
            owner.setNumber(String.valueOf(((NumberBean) item).getCount()));
        } else {
            owner.showNumberInput();
        }
    }
}
