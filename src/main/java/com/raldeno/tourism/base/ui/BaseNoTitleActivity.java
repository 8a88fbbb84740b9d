package com.raldeno.tourism.base.ui;

/**
 * <pre>
 * 描 述：不带系统标题栏的页面基类（主题已不带标题栏）
 * </pre>
 */
public class BaseNoTitleActivity extends BaseActivity {
}
