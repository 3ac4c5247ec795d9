/*
 * Maps a banner response string to the fragment's parsed banner result. Successful responses are
 * cached under the homeBanner preference, and the cached copy replaces any unsuccessful response.
 */
package app.home;

import android.text.TextUtils;

import com.zenrotor.osm.App;

import io.reactivex.functions.Function;

public final class HomeBannerMapper implements Function<String, Object> {
    public final HomeFragment fragment;

    public HomeBannerMapper(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(String s) throws Exception {
        String temp;
        // Success is a plain substring match on "code":"200". Only that compact spelling counts:
        // "code": "200" with a space takes the fallback branch.
        if (s.contains("\"code\":\"200\"")) {
            App.appManager.getPrefs().edit().putString("homeBanner", s).apply();
            temp = s;
        } else {
            String daoValue = App.appManager.getPrefs().getString("homeBanner","");
            if (!TextUtils.isEmpty(daoValue)) {
                temp = daoValue;
            } else {
                // No cache exists yet, so the unsuccessful response itself is parsed.
                temp = s;
            }
        }
        return fragment.parseBannerResponse(temp);
    }
}
