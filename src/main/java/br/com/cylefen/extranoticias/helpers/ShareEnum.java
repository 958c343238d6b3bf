/*
 * Lists the apps offered for sharing, each with its package name, an optional activity class to
 * force, and the string id of its analytics action. Declaration order is the order ShareHelper
 * shows them in.
 */
package br.com.cylefen.extranoticias.helpers;

import br.com.cylefen.extranoticias.R;

enum ShareEnum {
    WHATSAPP("com.whatsapp", null, R.string.ACTION_WHATSAPP),
    FACEBOOK("com.facebook.katana",null, R.string.ACTION_FACEBOOK ),
    FACEBOOK_MESSAGE("com.facebook.orca",null, R.string.ACTION_FACEBOOK_MESSAGE ),
    GMAIL("com.google.android.gm",null, R.string.ACTION_EMAIL ),
    /**
     * Twitter is the only entry with a class; every other entry uses the activity that the package
     * manager resolved.
     */
    TWITTER("com.twitter.android","com.twitter.android.composer.ComposerActivity", R.string.ACTION_TWITTER ),
    GOOGLE_TALK("com.google.android.talk",null, R.string.ACTION_SMS );

    String packageName;
    String className;
    int actionAnalytics;

    private ShareEnum(String packageName, String className, int actionAnalytics) {
        this.packageName = packageName;
        this.className = className;
        this.actionAnalytics = actionAnalytics;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getActionAnalytics() {
        return actionAnalytics;
    }

    /**
     * Overloads equals with a String parameter instead of overriding Object.equals. It matches the
     * whole package name ignoring case, and a null argument gives false.
     */
    public boolean equals(String packageName) {
        return getPackageName().equalsIgnoreCase(packageName);
    }

    /**
     * Linear scan in declaration order; returns null when no entry matches.
     */
    public static ShareEnum findByPackageName(String packageName) {
        ShareEnum share = null;
        for (ShareEnum shareEnum : values()) {
            if (shareEnum.equals(packageName)) {
                share = shareEnum;
                break;
            }
        }

        return share;
    }

    public static String findClassNameByPackageName(String packageName, String defaultValue) {
        ShareEnum share = findByPackageName(packageName);
        // The default is returned both for unknown packages and for entries without a class.
        if (share != null && share.className != null)
            return share.className;
        return defaultValue;
    }
}
