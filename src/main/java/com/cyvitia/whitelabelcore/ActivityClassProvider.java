/*
 * Maps the three class slots of ActivityClassSource to fixed activities: primary to
 * TutorialActivity, secondary to MainActivity and tertiary to SignUpActivity. The getters are
 * final and take no input, so every call returns the same class and no subclass can change the
 * mapping.
 */
package com.cyvitia.whitelabelcore;

import com.cyvitia.ActivityClassSource;
import com.cyvitia.whitelabelcore.activity.MainActivity;
import com.cyvitia.whitelabelcore.activity.SignUpActivity;
import com.cyvitia.whitelabelcore.activity.TutorialActivity;

public class ActivityClassProvider implements ActivityClassSource {
    final BaseActivity host;

    public ActivityClassProvider(BaseActivity host) {
        this.host = host;
    }

    @Override
    public final Class<?> getPrimaryClass() {
        return TutorialActivity.class;
    }

    @Override
    public final Class<?> getSecondaryClass() {
        return MainActivity.class;
    }

    @Override
    public final Class<?> getTertiaryClass() {
        return SignUpActivity.class;
    }
}
