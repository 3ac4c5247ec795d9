/*
 * Applies a GenericRecord result to MineFragment's user icon. A label other than "200" hides
 * iconText and shows nameIconText instead. Otherwise the record's value map supplies id and
 * imgUrl. These are written into currentUser and saved through userInfoDao, then Glide loads the
 * URL, circle-cropped, into iconImage with an ImageLoadListener attached.
 */
package app.home;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.model.GenericRecord;
import app.model.UserInfo;
import app.home.widget.CircleCropTransformation;

import java.util.Map;
import java.util.Objects;
import io.reactivex.functions.Consumer;

public final class BannerCallback
  implements Consumer {
  public BannerCallback(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void accept(Object paramObject) {
    MineFragment mineFragment = owner;
    GenericRecord record = (GenericRecord)paramObject;
    Objects.requireNonNull(mineFragment);
    // Visibility 8 is View.GONE and 0 is View.VISIBLE, so a failed result shows the text view in
    // place of the icon.
    if (!"200".equals(record.label)) {
      mineFragment.iconText.setVisibility(8);
      mineFragment.nameIconText.setVisibility(0);
      return;
    }
    Map result = (Map)record.value;
    String id = (String)result.get("id");
    String imgUrl = (String)result.get("imgUrl");
    UserInfo userInfo = mineFragment.currentUser;
    userInfo.imgUrl = imgUrl;
    userInfo.iconId = id;
    // The updated user goes to userInfoDao.update before the image is loaded.
    mineFragment.userInfoDao.update(userInfo);
    String tag = (String)mineFragment.iconImage.getTag();
    // Skips the Glide load when iconImage already carries imgUrl as its tag and is visible, so the
    // same URL arriving twice does not reload the image.
    if ((tag != null) && (tag.equals(imgUrl)) && (mineFragment.iconImage.getVisibility() == 0)) {
      return;
    }
    RequestBuilder<Drawable> requestBuilder = Glide.with(mineFragment.getActivity()).load(imgUrl).transform(new CircleCropTransformation());
    ImageLoadListener listener = new ImageLoadListener(mineFragment, imgUrl);
    Objects.requireNonNull(requestBuilder);
    requestBuilder.addListener(listener);
    requestBuilder.into(mineFragment.iconImage);
  }

  public final MineFragment owner;
}
