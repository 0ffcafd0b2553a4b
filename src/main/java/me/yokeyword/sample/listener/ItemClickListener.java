/*
 * Callback that receives a tapped row's position and its view.
 */
package me.yokeyword.sample.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
