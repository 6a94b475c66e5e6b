/*
 * An activity that only runs the base onCreate and sets no content view.
 */
package com.quatatec.enter.ativity;

import android.app.Activity;
import android.os.Bundle;

public class XNLibrary extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
