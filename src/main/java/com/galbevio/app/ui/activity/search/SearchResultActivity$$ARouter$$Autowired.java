/*
 * Copies the "search" extra from the launching intent into SearchResultActivity.search, keeping
 * the field's current value when the intent has no extras bundle or lacks that key.
 */
package com.galbevio.app.ui.activity.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultActivity substitute = (SearchResultActivity)target;
    substitute.search = substitute.getIntent().getExtras() == null ? substitute.search : substitute.getIntent().getExtras().getString("search", substitute.search);
  }
}
