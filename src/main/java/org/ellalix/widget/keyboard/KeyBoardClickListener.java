/*
 * Receives a keyboard's delete presses and the text of each input key.
 */
package org.ellalix.widget.keyboard;

public interface KeyBoardClickListener {
    void onDeleteClick();
    void onCharInput(CharSequence charSequence);
}
