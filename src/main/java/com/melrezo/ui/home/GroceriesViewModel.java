/*
 * Holds one LiveData string, set to fixed text in the constructor, which observers read through
 * getText.
 */
package com.melrezo.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GroceriesViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GroceriesViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
