// Stands in for the GDT ad SDK's GDTAppDialogClickListener (com.qq.e.ads.dfa), not served by any public repository.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {

    void onButtonClick(int type);
}
