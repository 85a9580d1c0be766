/*
 * Click handler for one exchange row: at click time it reads that row's "w" value from the
 * adapter's list and passes it to the activity's exchange.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

class ExchangeClickListener implements View.OnClickListener {
    private final int position;

    ExchangeClickListener(ExchangeBeanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.exchange((adapter.items.get(position).get("w")));
    }

    final ExchangeBeanAdapter adapter;
}
