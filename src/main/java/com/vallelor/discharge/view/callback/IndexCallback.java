/*
 * Callback that carries only an item index back to the list owner.
 */
package com.vallelor.discharge.view.callback;

/**
 * Tells the owner of a list that the item at an index was acted on (QuestionPictureAdapter: deleted).
 */
public interface IndexCallback {

    void onIndexChanged(int idx);
}
