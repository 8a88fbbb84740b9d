package com.raldeno.tourism.base.config;

/**
 * <pre>
 *      描 述：配置文件 常用配置详解：
 *      1.LOG：是否开启调试模式，开启后可以查看日志
 *      2.TRYTIMES：网络连接失败重试的最多次数
 *      3.ENCODING：提交服务器字符编码
 * </pre>
 */
public class RaldenoConfig {

    // 服务器域名和根地址，可由系统属性 raldeno.baseroot 指定
    public static String BASEROOT = System.getProperty("raldeno.baseroot", "http://203.0.113.10:8080/chlywebservice/");

    // 是否开启调试模式，开启后可以查看日志
    public static boolean LOG = true;

    // http网络连接失败重试的最多次数
    public static int TRYTIMES_HTTP = 3;

    // image网络连接失败重试的最多次数
    public static int TRYTIMES_IMAGE = 3;

    // 提交服务器字符编码
    public static String ENCODING = "UTF-8";

    // http 连接超时时间
    public static int TIMEOUT_CONNECT_HTTP = 10000;

    // http 读取超时时间
    public static int TIMEOUT_READ_HTTP = 10000;

    // File 连接超时时间
    public static int TIMEOUT_CONNECT_FILE = 10000;

    // File 读取超时时间
    public static int TIMEOUT_READ_FILE = 1000000;

    // 上传图片最大质量 0 - 100
    public static final int IMAGE_QUALITY = 100;

    // 上传图片最大宽度 pixels
    public static final int IMAGE_WIDTH = 640;

    // 上传图片最大高度 pixels
    public static final int IMAGE_HEIGHT = 3000;

    // Image 外部储存最大尺寸
    public static int IMAGES_EXTERNAL = 200;

    // Image 内部储存最大尺寸
    public static int IMAGES_INTERNAL = 100;

    // image 连接超时时间
    public static int TIMEOUT_CONNECT_IMAGE = 10000;

    // image 读取超时时间
    public static int TIMEOUT_READ_IMAGE = 10000;

    // 录音时间90秒
    public static final int TIME_RECORD = 90;

    // 是否只在wifi状态下加载图片
    public static boolean IMAGELOAD_ONLYWIFI = false;

    // 分页功能默认每页显示的条数
    public static final int PAGES_SIZE = 15;
}
