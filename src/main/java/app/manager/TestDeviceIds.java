/*
 * Supplies the test device IDs used in the ads request configuration: a fixed set of three in
 * debug builds, and an empty array otherwise.
 */
package app.manager;

import app.ads.core.util.Logger;

public class TestDeviceIds {

    static public String defaultId = "NA";

    public static String[] getTestDeviceIds() {

        String [] idArray;

        if (Logger.isDebug){

            idArray = new String[] {
                    "27E2B17E278E093DD5937D5132D3465B",
                    "21B57FCE00190563FEE24E4011609F82",
                    "254EB45C5948CC8C04F2C7B69ADAB823"
            };

        } else {
            idArray = new String[] {    };
        }

        return idArray;
    }

}
