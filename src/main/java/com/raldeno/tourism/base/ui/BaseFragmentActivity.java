package com.raldeno.tourism.base.ui;

/**
 * <pre>
 * 描 述：承载 Fragment 的页面基类
 * </pre>
 */
public class BaseFragmentActivity extends BaseActivity {
}
