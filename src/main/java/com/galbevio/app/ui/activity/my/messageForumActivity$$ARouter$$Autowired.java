/*
 * Fills messageForumActivity.name from its launching intent. When the intent has extras, the
 * "name" string extra is used; when extras are absent or lack that key, the field keeps its
 * current value.
 */
package com.galbevio.app.ui.activity.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class messageForumActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    messageForumActivity substitute = (messageForumActivity)target;
    substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString("name", substitute.name);
  }
}
