// Stand-in for the BoomMenu library's button layouts (not served by any registry here): how many
// buttons the open menu places in each row.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_4_2(2);

    public final int perRow;

    ButtonPlaceEnum(int perRow) {
        this.perRow = perRow;
    }
}
