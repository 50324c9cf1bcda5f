// Stand-in for the BoomMenu library's click listener (not served by any registry here).
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {

    void onBoomButtonClick(int index);
}
