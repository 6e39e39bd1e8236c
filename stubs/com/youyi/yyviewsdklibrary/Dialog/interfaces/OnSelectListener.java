// Stand-in for the YY view SDK's list selection callback.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int which, String name);
}
