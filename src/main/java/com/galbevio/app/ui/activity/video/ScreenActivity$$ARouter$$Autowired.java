/*
 * Copies launch-intent extras into a ScreenActivity's autowired fields when the router injects it.
 * inject casts the target, then reads each of url, friendlyName, name, id, projection and
 * projectionUrl from the extra with the same key, using the field's current value as the default.
 */
package com.galbevio.app.ui.activity.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScreenActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScreenActivity substitute = (ScreenActivity)target;
    // String fields are read only when extras exist. A missing key, or one mapped to null, leaves
    // the field unchanged, so a field that was not sent stays null.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.friendlyName = substitute.getIntent().getExtras() == null ? substitute.friendlyName : substitute.getIntent().getExtras().getString("friendlyName", substitute.friendlyName);
    substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString("name", substitute.name);
    // getIntExtra needs no extras check because it returns the default when the intent has none,
    // so id stays 0 unless it is sent.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.projection = substitute.getIntent().getExtras() == null ? substitute.projection : substitute.getIntent().getExtras().getString("projection", substitute.projection);
    substitute.projectionUrl = substitute.getIntent().getExtras() == null ? substitute.projectionUrl : substitute.getIntent().getExtras().getString("projectionUrl", substitute.projectionUrl);
  }
}
