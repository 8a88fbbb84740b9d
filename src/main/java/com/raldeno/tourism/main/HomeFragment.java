/*
 * Builds the app's home screen. Each resume posts a home request carrying the client id and either
 * a province id or the client's coordinates. The reply fills a banner, a hot-city strip, a waiter
 * grid, a journey list, three scenic tiles and five store-product grids. A section is made visible
 * only when its list arrives non-empty. Choosing a province in a child activity comes back through
 * onActivityResult and reloads in area mode. When the logged-in user has a travel with an id, a
 * second request loads its waiter so the consult row can dial. A lazily built popup of seven
 * search categories routes to the same activities as the category entries.
 */
package com.raldeno.tourism.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.easeui.controller.EaseUI;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.raldeno.tourism.CheckLogin;
import com.raldeno.tourism.CommonWebViewActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.adapt.RaldenoAdapter;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.base.log.RaldenoLogger;
import com.raldeno.tourism.base.ui.BaseFragment;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.base.util.WindowSizeUtil;
import com.raldeno.tourism.base.view.UnSlideGridView;
import com.raldeno.tourism.base.view.UnSlideListView;
import com.raldeno.tourism.base.view.convenientbanner.CBPageAdapter;
import com.raldeno.tourism.base.view.convenientbanner.CBViewHolderCreator;
import com.raldeno.tourism.base.view.convenientbanner.ConvenientBanner;
import com.raldeno.tourism.main.adapter.AreaAdapter;
import com.raldeno.tourism.main.adapter.JourneyAdapter;
import com.raldeno.tourism.main.adapter.StoreProAdapter;
import com.raldeno.tourism.main.adapter.WaiterAdapter;
import com.raldeno.tourism.main.bean.Adver;
import com.raldeno.tourism.main.bean.Area;
import com.raldeno.tourism.main.bean.DefaultArea;
import com.raldeno.tourism.main.bean.Journey;
import com.raldeno.tourism.main.bean.StorePro;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.HomeBean;
import com.raldeno.tourism.main.bean.rep.HomeRep;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfo;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfoRep;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.tourism.bean.Client;

import java.util.ArrayList;

/**
 * Relies on requestParams, raldenoAsyncTask and mContext inherited from BaseFragment. Both
 * requests share the same requestParams map, clearing it before filling it.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView; every view lookup and the later lazy lookups in
     * setscenic go through it.
     */
    private View viWholeView;
    // 自定义控件
    private LinearLayout lly_hava,lly_luxian,lly_dingwei,lly_no,lly_search;
    private LinearLayout lly_back;
    private RelativeLayout  rly_zixun, rly_zixunno;
    private TextView txt_luxiantime,txt_luxianname;
    private TextView txt_dingwei,txt_search;
    private Button btn_comm_head_left;
    private TextView txt_comm_head_title;
    // 分类入口
    private TextView txt_waiter, txt_journey, txt_scenic, txt_foot, txt_resturant, txt_market, txt_hotel, txt_product;
    //轮播图
    private ConvenientBanner convenientBanner;
    /**
     * Banner items from the latest successful response. onResume hands this field to the banner
     * before its own request returns, so until setadver runs the banner shows what the previous
     * response left here.
     */
    private ArrayList<Adver> adver;
    //首页所有数据
    private  HomeBean bean;
    /**
     * Last parsed home response and its info object; both are replaced on each successful home
     * request.
     */
    private HomeRep rep;
    //管家
    private UnSlideGridView grid_waiter;
    private ArrayList<Waiter> waiter;
    private WaiterAdapter waiterAdapter;
    /**
     * Waiter of the current travel, filled only by the success callback of refreshData(); the
     * consult click reads it and refuses to dial while it is null.
     */
    private Waiter waiterInfo;
    //行程
    private UnSlideListView list_journey;
    private ArrayList<Journey> journey;
    private JourneyAdapter journeyAdapter;
    /**
     * Scroll container for the whole page; pull-to-refresh is switched off right after lookup, so
     * it only scrolls.
     */
    private PullToRefreshScrollView pullRSlv;
    //是否有路线
    private Travel travel = null;
    //默认城市
    private DefaultArea defaultArea = null;
    /**
     * Request code shared by the journey screen and the province picker. onActivityResult treats
     * any RESULT_OK with this code as a province choice and reads a "defaultArea" extra from it.
     */
    private int codedingwei = 100;
    // 城市gridview
    private UnSlideGridView city;
    /**
     * City list shown in the horizontal strip; null before the first response, then replaced by
     * each response's list.
     */
    private ArrayList<Area> area = null;
    private AreaAdapter areaAdapter;
    private PopupWindow popupWindowSort;
    /**
     * Horizontal scroller wrapping the city grid; hidden at the start of each refresh and shown
     * when cities arrive.
     */
    private HorizontalScrollView hotcity;
    // 景区ImageView
    private ImageUtility imageUtility = TourismApplication.getInstance().getImageUtility();
    private ImageView imag_scenic1;
    private TextView txt_scenic1;
    private ImageView imag_scenic2;
    private TextView txt_scenic2;
    private ImageView imag_scenic3;
    private TextView txt_scenic3;
    LinearLayout lly_scenic, lly_scenic2, lly_scenic3;
    private LinearLayout lly_scenic1;
    /**
     * Scenic items for the three tiles; setscenic appends to this list, so it can hold more
     * entries than the server sent.
     */
    private ArrayList<StorePro> scenic ;
    // 美食gridview
    private UnSlideGridView grid_foot;
    private ArrayList<StorePro> food = null;
    private StoreProAdapter storeProAdapterfoot;
    // 餐厅gridview
    private UnSlideGridView grid_resturant;
    private ArrayList<StorePro> resturant;
    private StoreProAdapter storeProAdapterresturant;
    // 酒店gridview
    private UnSlideGridView grid_hotel;
    private ArrayList<StorePro> hotel;
    private StoreProAdapter storeProAdapterhotel;
    // 超市gridview
    private UnSlideGridView grid_market;
    private ArrayList<StorePro> market;
    private StoreProAdapter storeProAdaptermarket;
    // 特色商品gridview
    private UnSlideGridView grid_products;
    private ArrayList<StorePro> products;
    private StoreProAdapter storeProAdapterproducts;
    private GridView gv_menu;
    private View view_pop;

    //搜索分类
    private ArrayList<Sort> sortList = new ArrayList<Sort>();
    /**
     * Id of the last category picked in the search popup, "1" to "7", set just before the popup is
     * dismissed.
     */
    private String sort = "1";
    private String areaName;
    //环信
    private EaseUI easeUI;
    private String provinceId;
    //热门景区条目显示调整
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)lly_scenic.getLayoutParams();
            // Dividing before multiplying truncates first: 1079 gives 215*3 = 645, not 647.
            layout.height = WindowSizeUtil.getWidth(getActivity())/5*3;
            layout.width = WindowSizeUtil.getWidth(getActivity());
            lly_scenic.setLayoutParams(layout);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates through the application context instead of the supplied inflater, so the views
        // are created with the application's context rather than the hosting activity's.
        viWholeView = LayoutInflater.from(TourismApplication.getInstance()).inflate(
                R.layout.tourismmain_home, container, false);
        // 初始化控件
        findViewById();
        //初始化数据
        initdata();
        // Returns the inflated root; data arrives later, from onResume.
        return viWholeView;
    }

    /**
     * 初始化控件
     */
    public void findViewById() {
        // Looks up every view once and attaches the static click handlers; must run before
        // initdata and before any refresh, which use these fields.
        lly_scenic = (LinearLayout) viWholeView.findViewById(R.id.lly_scenic);
        btn_comm_head_left = (Button) viWholeView.findViewById(R.id.btn_comm_head_left);
        txt_comm_head_title = (TextView) viWholeView.findViewById(R.id.txt_comm_head_title);
        // Pull-to-refresh is disabled immediately, so reloading happens only through onResume and
        // area changes.
        pullRSlv = (PullToRefreshScrollView) viWholeView.findViewById(R.id.pullRSlv);
        //关闭上拉下拉刷新
        pullRSlv.setMode(PullToRefreshBase.Mode.DISABLED);
        hotcity = (HorizontalScrollView) viWholeView.findViewById(R.id.hotcity);
        txt_waiter = (TextView) viWholeView.findViewById(R.id.txt_waiter);
        txt_journey = (TextView) viWholeView.findViewById(R.id.txt_journey);
        txt_scenic = (TextView) viWholeView.findViewById(R.id.txt_scenic);
        txt_foot = (TextView) viWholeView.findViewById(R.id.txt_foot);
        txt_resturant = (TextView) viWholeView.findViewById(R.id.txt_resturant);
        txt_market = (TextView) viWholeView.findViewById(R.id.txt_market);
        txt_hotel = (TextView) viWholeView.findViewById(R.id.txt_hotel);
        txt_product = (TextView) viWholeView.findViewById(R.id.txt_products);

        // Opens the waiter list screen with no extras.
        txt_waiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeWaiterActivity.class);
                startActivity(intent);
            }
        });
        // Unlike the other entries, the journey screen is started for a result with the shared
        // request code. A RESULT_OK from it is handled as a province choice.
        txt_journey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeJourneyActivity.class);
                startActivityForResult(intent, codedingwei);
            }
        });
        // The six category entries all open HomeScenicActivity, passing a "category" from "1" to
        // "6" and a display title. The search popup reuses these same values.
        txt_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("category", "1");
                intent.putExtra("title","热门景区");
                startActivity(intent);
            }
        });
        txt_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("category", "2");
                intent.putExtra("title","发现美食");
                startActivity(intent);
            }
        });
        txt_resturant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("category", "3");
                intent.putExtra("title","热门餐厅");
                startActivity(intent);
            }
        });
        txt_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("category", "4");
                intent.putExtra("title","热门酒店");
                startActivity(intent);
            }
        });
        txt_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("category", "5");
                intent.putExtra("title","休闲购物中心");
                startActivity(intent);
            }
        });
        txt_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("category", "6");
                intent.putExtra("title","特色商品");
                startActivity(intent);
            }
        });
        // Hides the header's left button and sets the header title, since this screen is the top
        // level.
        btn_comm_head_left.setVisibility(View.GONE);
        txt_comm_head_title.setText("初程旅行");
        // These ids were already looked up above. findViewById returns the same view objects, so
        // the listeners attached above stay in place.
        txt_waiter = (TextView) viWholeView.findViewById(R.id.txt_waiter);
        txt_journey = (TextView) viWholeView.findViewById(R.id.txt_journey);
        txt_scenic = (TextView) viWholeView.findViewById(R.id.txt_scenic);
        txt_foot = (TextView) viWholeView.findViewById(R.id.txt_foot);
        txt_resturant = (TextView) viWholeView.findViewById(R.id.txt_resturant);
        txt_market = (TextView) viWholeView.findViewById(R.id.txt_market);
        txt_hotel = (TextView) viWholeView.findViewById(R.id.txt_hotel);
        txt_product = (TextView) viWholeView.findViewById(R.id.txt_products);

        //轮播图
        convenientBanner = (ConvenientBanner) viWholeView.findViewById(R.id.convenientBanner);
        //有数据 显示路线数据
        lly_hava = (LinearLayout) viWholeView.findViewById(R.id.lly_hava);
        //路线展示
        lly_luxian = (LinearLayout) viWholeView.findViewById(R.id.lly_luxian);
        // Date and name labels inside the route block, filled by settravel.
        txt_luxiantime = (TextView) viWholeView.findViewById(R.id.txt_luxiantime);
        txt_luxianname = (TextView) viWholeView.findViewById(R.id.txt_luxianname);
        //显示咨询管家电话控件
        rly_zixun = (RelativeLayout) viWholeView.findViewById(R.id.rly_zixun);
        // Consult row used when no travel exists; it only shows a toast.
        rly_zixunno = (RelativeLayout) viWholeView.findViewById(R.id.rly_zixunno);
        //路线无
        lly_no = (LinearLayout) viWholeView.findViewById(R.id.lly_no);

        //定位

        lly_dingwei = (LinearLayout) viWholeView.findViewById(R.id.lly_dingwei);
        txt_dingwei = (TextView) viWholeView.findViewById(R.id.txt_dingwei);

        //搜索
        lly_search = (LinearLayout) viWholeView.findViewById(R.id.lly_search);
        txt_search = (TextView) viWholeView.findViewById(R.id.txt_search);

        //城市
        city = (UnSlideGridView) viWholeView.findViewById(R.id.city);
        //管家
        grid_waiter = (UnSlideGridView) viWholeView.findViewById(R.id.grid_waiter);
        //行程
        list_journey = (UnSlideListView) viWholeView.findViewById(R.id.list_journey);

        //景区
        imag_scenic1 = (ImageView) viWholeView.findViewById(R.id.imag_scenic1);
        txt_scenic1 = (TextView) viWholeView.findViewById(R.id.txt_scenic1);
        // Sets each caption background's alpha to 100 of 255, making it partly see-through over
        // the scenic image.
        txt_scenic1.getBackground().setAlpha(100);
        imag_scenic2 = (ImageView)viWholeView.findViewById(R.id.imag_scenic2);
        txt_scenic2 = (TextView) viWholeView.findViewById(R.id.txt_scenic2);
        txt_scenic2.getBackground().setAlpha(100);
        imag_scenic3 = (ImageView)viWholeView.findViewById(R.id.imag_scenic3);
        txt_scenic3 = (TextView) viWholeView.findViewById(R.id.txt_scenic3);
        txt_scenic3.getBackground().setAlpha(100);

        //美食
        grid_foot = (UnSlideGridView) viWholeView.findViewById(R.id.grid_foot);
        //餐厅
        grid_resturant = (UnSlideGridView) viWholeView.findViewById(R.id.grid_resturant);
        //酒店
        grid_hotel = (UnSlideGridView) viWholeView.findViewById(R.id.grid_hotel);
        //购物
        grid_market = (UnSlideGridView) viWholeView.findViewById(R.id.grid_market);

        //特色商品
        grid_products = (UnSlideGridView) viWholeView.findViewById(R.id.grid_products);

    }

    /**
     * Caches the EaseUI singleton in a field when the view is created.
     */
    public void initdata() {
        //初始化环信
        easeUI = EaseUI.getInstance();
    }

    /**
     * Reloads in INIT mode on every resume, then rebinds the banner and restarts auto-paging every
     * 3000 ms. onActivityResult stores a picked area in the application object, so this INIT
     * request also sends that area's id.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData(REFRESH.REFRESH_INIT);
        setConvenientBanner();
        // The interval is in milliseconds; onPause stops the paging again.
        convenientBanner.startTurning(3000);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        // 停止翻页
        convenientBanner.stopTurning();
        // Paging is stopped before the superclass pause so the banner does not keep advancing
        // while the fragment is not in the foreground.
        super.onPause();
    }

    /**
     * 加载数据
     */
    public void refreshData(final REFRESH refreshEnum) {
        // Every data section is hidden first and reappears only if the response brings items for
        // it. A failed request therefore leaves the sections hidden.
        hotcity.setVisibility(View.GONE);
        lly_scenic.setVisibility(View.GONE);
        grid_waiter.setVisibility(View.GONE);
        list_journey.setVisibility(View.GONE);
        grid_foot.setVisibility(View.GONE);
        grid_resturant.setVisibility(View.GONE);
        grid_hotel.setVisibility(View.GONE);
        grid_market.setVisibility(View.GONE);
        grid_products.setVisibility(View.GONE);
        // Each list left from the previous response is emptied and its adapter notified, so old
        // rows disappear while the request is in flight. A list that is null or already empty, or
        // has no adapter yet, is skipped.
        if (area != null && area.size() > 0 && areaAdapter != null) {
            area.clear();
            areaAdapter.notifyDataSetChanged();
        }
        if (waiter != null && waiter.size() > 0 && waiterAdapter != null) {
            waiter.clear();
            waiterAdapter.notifyDataSetChanged();
        }
        if (journey != null && journey.size() > 0 && journeyAdapter != null) {
            journey.clear();
            journeyAdapter.notifyDataSetChanged();
        }

        if (food != null && food.size() > 0 && storeProAdapterfoot != null) {
            food.clear();
            storeProAdapterfoot.notifyDataSetChanged();
        }
        if (resturant != null && resturant.size() > 0 && storeProAdapterresturant != null) {
            resturant.clear();
            storeProAdapterresturant.notifyDataSetChanged();
        }
        if (hotel != null && hotel.size() > 0 && storeProAdapterhotel != null) {
            hotel.clear();
            storeProAdapterhotel.notifyDataSetChanged();
        }
        if (market != null && market.size() > 0 && storeProAdaptermarket != null) {
            market.clear();
            storeProAdaptermarket.notifyDataSetChanged();
        }
        if (products != null && products.size() > 0 && storeProAdapterproducts != null) {
            products.clear();
            storeProAdapterproducts.notifyDataSetChanged();
        }
        // The map is shared with refreshData(), so it is cleared to drop keys such as "id" left
        // from the waiter request.
        requestParams.clear();
        //系统用户
        Client client = TourismApplication.getInstance().getSysUser();
        // clientId is sent only when an application user object exists; without one the request
        // carries no client key.
        if (client != null) {
            requestParams.put("clientId", client.getId());
        }
        // INIT starts with an empty provinceId. AREA sends the id of defaultArea, which
        // onActivityResult has just set, so AREA mode needs defaultArea to be non-null.
        if (refreshEnum.ordinal() == REFRESH.REFRESH_INIT.ordinal()) {//初始化
            requestParams.put("provinceId", "");//默认城市id
        } else {//区域切换
            // Reached for REFRESH_AREA, the only other enum value.
            requestParams.put("provinceId", defaultArea.getId());
        }
        // In INIT mode a stored default area with a non-empty id overrides the empty provinceId.
        // For example, a stored id "12" sends provinceId=12 and no coordinates. Without one, the
        // client's lng and lat are added when a client exists. With neither, provinceId stays
        // empty.
        if (refreshEnum.ordinal() == REFRESH.REFRESH_INIT.ordinal()) {//初始化
            if (TourismApplication.getInstance().getDefaultArea() != null && !CommonUtil.isNull(TourismApplication.getInstance().getDefaultArea().getId())) {
                requestParams.put("provinceId", TourismApplication.getInstance().getDefaultArea().getId());
            } else if (client != null) {
                requestParams.put("lng", client.getLng());
                requestParams.put("lat", client.getLat());
            }
        }

        // Posts to the home endpoint. Both failure callbacks are empty, so on failure the sections
        // hidden above stay hidden and the fields keep their cleared lists.
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MAIN_HOME.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerFailed(String result) {
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                    }

                    @Override
                    public void callBackForServerSuccess(String result) {
                        // A null parse result skips all updates; otherwise getInfo() is used
                        // without a null check.
                        rep = JsonUtility.fromJson(result, HomeRep.class);
                        if (rep != null) {
                            bean = rep.getInfo();
                            adver = bean.getAdver();
                            // Only INIT adopts the server's default area and saves it app-wide.
                            // AREA keeps the area the user picked.
                            if (refreshEnum.ordinal() == REFRESH.REFRESH_INIT.ordinal()) {//初始化
                                defaultArea = bean.getDefaultArea();
                                TourismApplication.getInstance().setDefaultArea(defaultArea);
                            }
                            // Each section list replaces its field and shows its container only
                            // when non-empty. The adapters are built afterwards by the set...
                            // calls below.
                            area = bean.getArea();
                            if (area != null && area.size() > 0) {
                                hotcity.setVisibility(View.VISIBLE);
                            }
                            market = bean.getMarket();
                            if (market != null && market.size() > 0) {
                                grid_market.setVisibility(View.VISIBLE);

                            }
                            resturant = bean.getResturant();
                            if (resturant != null && resturant.size() > 0) {
                                grid_resturant.setVisibility(View.VISIBLE);
                            }
                            journey = bean.getJourney();
                            if (journey != null && journey.size() > 0) {
                                list_journey.setVisibility(View.VISIBLE);
                            }
                            hotel = bean.getHotel();
                            if (hotel != null && hotel.size() > 0) {
                                grid_hotel.setVisibility(View.VISIBLE);

                            }
                            waiter = bean.getWaiter();
                            if (waiter != null && waiter.size() > 0) {
                                grid_waiter.setVisibility(View.VISIBLE);
                            }
                            // The travel has no container toggle here; settravel decides between
                            // the route block and the empty block.
                            travel = bean.getTravel();

                            scenic = bean.getScenic();
                            if (scenic != null && scenic.size() > 0) {
                                lly_scenic.setVisibility(View.VISIBLE);
                            }
                            food = bean.getFood();
                            if (food != null && food.size() > 0) {
                                grid_foot.setVisibility(View.VISIBLE);
                            }
                            products = bean.getProducts();
                            if (products != null && products.size() > 0) {
                                grid_products.setVisibility(View.VISIBLE);
                            }
                            // The binders run only after every field is assigned, because some
                            // read several fields. settravel needs travel, and setscenic appends
                            // to the freshly assigned scenic list.
                            setadver();
                            settravel();
                            setdefaultArea();
                            setarea();
                            setwaiter();
                            setjourney();
                            setscenic();
                            setStorePro();
                        }


                    }
                });
    }

    /**
     * 广告
     */
    public void setadver() {
        // Rebinds the banner to the adver list from this response.
        setConvenientBanner();

    }

    /**
     * 设置轮播图的页面和居中的翻页指示器
     */
    public void setConvenientBanner() {
        // Binds the current adver list to the banner pages, creating one LocalImageHolderView per
        // page. The two drawables are the dot images for other pages and the current page, and the
        // dots are centred horizontally.
        convenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, adver)
                .setPageIndicator(new int[]{R.mipmap.banner_dian_blur, R.mipmap.banner_dian_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }


    /**
     * 获取图片路径
     *
     * @return
     */
    public ArrayList<String> getPicPath() {
        // Returns each banner item's link in banner order; adver must be non-null, because the
        // for-each loop dereferences it.
        ArrayList<String> picpath = new ArrayList<String>();
        for (Adver image : adver) {
            picpath.add(image.getLink());
        }
        return picpath;
    }

    /**
     * 我的行程
     */
    public void settravel() {
        // Shows the route block only for a logged-in user whose travel has a non-empty id, with
        // the arrival date formatted as yyyy-MM-dd and the journey name. Any other case shows the
        // empty block.
        if (CheckLogin.isLogin()) {
            if (travel != null && !CommonUtil.isNull(travel.getId())) {
                lly_no.setVisibility(View.GONE);
                lly_hava.setVisibility(View.VISIBLE);
                txt_luxiantime.setText(CommonUtil.transTime(travel.getArriveDate(), "yyyy-MM-dd"));
                txt_luxianname.setText("路线名称:" + travel.getJourneyName());
            } else {
                lly_no.setVisibility(View.VISIBLE);
                lly_hava.setVisibility(View.GONE);
            }
            // A travel with an id triggers the waiter request, which fills waiterInfo for the
            // consult button.
            if (travel != null && !TextUtils.isEmpty(travel.getId())) {
                refreshData();
            }

        } else {
            lly_hava.setVisibility(View.GONE);
            lly_no.setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on each response, replacing the previous ones. The route click
        // builds the detail URL from the travel id, the user id and plat=1, read at click time,
        // and also passes the travel as a Serializable extra.
        lly_luxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomeTravelDetailActivity.class);
                intent.putExtra("url", ServerUrlConstant.LINE_SELECTDATA.getMethod() + "id=" + travel.getId() + "&clientId=" + TourismApplication.getInstance().getSysUser().getId() + "&plat=" + "1");
                RaldenoLogger.d(getClass().getName(), ServerUrlConstant.LINE_SELECTDATA.getMethod() + "id=" + travel.getId() + "&clientId=" + TourismApplication.getInstance().getSysUser().getId() + "&plat=" + "1");
                intent.putExtra("name", "路线");
                Bundle bundle = new Bundle();
                bundle.putSerializable("travel", travel);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The consult click checks in order: waiter not loaded, empty phone, phone failing
        // CommonUtil.isPhoneNumber. Each failure shows its own toast; only a phone that passes all
        // three is dialled.
        rly_zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waiterInfo == null) {
                    ToastUtil.showToast(getActivity(), "用户信息过期");
                } else if (TextUtils.isEmpty(waiterInfo.getPhone())) {
                    Toast.makeText(getActivity(), "暂时没有手机号码", Toast.LENGTH_SHORT).show();
                } else if (!CommonUtil.isPhoneNumber(waiterInfo.getPhone())) {
                    ToastUtil.showToast(getActivity(), "输入正确的手机号");
                } else {
                    CommonUtil.makePhone(waiterInfo.getPhone(),getActivity());
                }
            }
        });
        // Consult row for users without a travel; it only shows a toast.
        rly_zixunno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(getActivity(), "您还没有制定出行计划");
            }
        });

    }

    /**
     * 设置地区定位
     */
    public void setdefaultArea() {
        // The location label is changed only when the area has a non-empty id; otherwise it keeps
        // its previous text.
        if (defaultArea != null && !CommonUtil.isNull(defaultArea.getId())) {
            txt_dingwei.setText(defaultArea.getAreaName());
        }
        // The picker is started with the shared request code, so its RESULT_OK reply reloads the
        // page in area mode.
        txt_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeSelectProvinceActivity.class);
                startActivityForResult(intent, codedingwei);
            }
        });
        //搜索
        lly_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowSort(v);
            }
        });
    }

    /**
     * Acts only when data is non-null, the result is RESULT_OK and the request code matches. It
     * stores the "defaultArea" extra app-wide before reloading in AREA mode, and that reload reads
     * defaultArea.getId().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == Activity.RESULT_OK && requestCode == codedingwei) {
                defaultArea = (DefaultArea) data.getExtras().getSerializable("defaultArea");
                TourismApplication.getInstance().setDefaultArea(defaultArea);
                refreshData(REFRESH.REFRESH_AREA);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 城市
     */
    public void setarea() {
        // Makes the city grid a single row, a quarter of the screen width per city. Six cities on
        // a 1080 px screen give 1080/4*6 = 1620 px, wider than the screen, which the horizontal
        // scroller handles.
        if (area != null && area.size() > 0) {
            int size = WindowSizeUtil.getWidth(getActivity())/4* area.size();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size ,LinearLayout.LayoutParams.MATCH_PARENT);
            city.setLayoutParams(params);
            city.setNumColumns(area.size());
            city.setColumnWidth(size);
            // A new adapter is built on each response, so the clearing in refreshData acts on the
            // adapter from the previous response.
            areaAdapter = new AreaAdapter(mContext, area);
            city.setAdapter(areaAdapter);
            areaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 管家
     */
    public void setwaiter() {
        // Binds waiters only when some arrived; otherwise the previous adapter stays on the hidden
        // grid.
        if (waiter != null && waiter.size() > 0) {

            waiterAdapter = new WaiterAdapter(mContext, waiter);
            grid_waiter.setAdapter(waiterAdapter);
            waiterAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 行程
     */
    public void setjourney() {
        // Same pattern as setwaiter, for the journey list.
        if (journey != null && journey.size() > 0) {
            journeyAdapter = new JourneyAdapter(mContext, journey);
            list_journey.setAdapter(journeyAdapter);
            journeyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 景区
     */
    public void setscenic() {
        // Appends the first item twice so the list has at least three entries for the three tiles.
        // One item gives A,A,A; two give A,B,A,A, and tiles show A,B,A. Entries past index 2 are
        // not displayed.
        if (scenic != null && scenic.size() > 0) {
            // 用第一条补足后面的位置
            scenic.add(scenic.get(0));
            scenic.add(scenic.get(0));
            ImageUtility imageUtility = TourismApplication.getInstance().getImageUtility();
             for (int i = 0; i < scenic.size(); i++) {
                if (i == 0) {
                    imageUtility.showImage(scenic.get(i).getLogo(), imag_scenic1);
                    txt_scenic1.setText(scenic.get(i).getCspName());
                    imageUtility.showImage(scenic.get(i).getLogo(), imag_scenic1);
                    txt_scenic1.setText(scenic.get(i).getCspName());
                    // These container lookups run during the first iteration, on each response
                    // that has scenic items.
                    lly_scenic1 = (LinearLayout) viWholeView.findViewById(R.id.lly_scenic1);
                    lly_scenic2 = (LinearLayout) viWholeView.findViewById(R.id.lly_scenic2);
                    // The click reads scenic.get(0) from the field when tapped, so it follows the
                    // latest response. It opens the store page URL built from the item id and
                    // plat=1, passing name, city id and city name.
                    imag_scenic1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                            intent.putExtra("url", ServerUrlConstant.STORE_SELECTDATA.getMethod() + "id=" + scenic.get(0).getId() + "&plat=" + "1");
                            intent.putExtra("name", scenic.get(0).getCspName());
                            intent.putExtra("cityid",scenic.get(0).getCityId());
                            intent.putExtra("cityname",scenic.get(0).getCityName());
                            startActivity(intent);
                        }
                    });

                } else if (i == 1) {
                    imageUtility.showImage(scenic.get(i).getLogo(), imag_scenic2);
                    txt_scenic2.setText(scenic.get(i).getCspName());
                    // Tiles 2 and 3 are stretched with FIT_XY; tile 1 keeps the scale type from
                    // its layout.
                    imag_scenic2.setScaleType(ImageView.ScaleType.FIT_XY);
                    imag_scenic2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                            intent.putExtra("url", ServerUrlConstant.STORE_SELECTDATA.getMethod() + "id=" + scenic.get(1).getId() + "&plat=" + "1");
                            intent.putExtra("name", scenic.get(1).getCspName());
                            intent.putExtra("cityid",scenic.get(1).getCityId());
                            intent.putExtra("cityname",scenic.get(1).getCityName());
                            startActivity(intent);
                        }
                    });

                } else if (i == 2) {
                    imageUtility.showImage(scenic.get(i).getLogo(), imag_scenic3);
                    txt_scenic3.setText(scenic.get(i).getCspName());
                    imag_scenic3.setScaleType(ImageView.ScaleType.FIT_XY);
                    imag_scenic3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                            intent.putExtra("url", ServerUrlConstant.STORE_SELECTDATA.getMethod() + "id=" + scenic.get(2).getId() + "&plat=" + "1");
                            intent.putExtra("name", scenic.get(2).getCspName());
                            intent.putExtra("cityid",scenic.get(2).getCityId());
                            intent.putExtra("cityname",scenic.get(2).getCityName());
                            startActivity(intent);
                        }
                    });

                }
                // The resize is posted once per loop pass, each 200 ms later. Every run sets the
                // same size, so repeated runs do not change the result.
                Handler handler = new Handler();
                handler.postDelayed(runnable, 200);
            }
        }
    }

    /**
     * 商品
     */
    public void setStorePro() {

        // Each of the five product grids gets a new StoreProAdapter only when its list is
        // non-empty. Empty or null lists leave the grid hidden with its previous adapter.
        if (food != null && food.size() > 0) {
            storeProAdapterfoot = new StoreProAdapter(mContext, food);
            grid_foot.setAdapter(storeProAdapterfoot);
            storeProAdapterfoot.notifyDataSetChanged();
        }

        if (resturant != null && resturant.size() > 0) {
            storeProAdapterresturant = new StoreProAdapter(mContext, resturant);
            grid_resturant.setAdapter(storeProAdapterresturant);
            storeProAdapterresturant.notifyDataSetChanged();
        }
        if (hotel != null && hotel.size() > 0) {
            storeProAdapterhotel = new StoreProAdapter(mContext, hotel);
            grid_hotel.setAdapter(storeProAdapterhotel);
            storeProAdapterhotel.notifyDataSetChanged();
        }

        if (market != null && market.size() > 0) {
            storeProAdaptermarket = new StoreProAdapter(mContext, market);
            grid_market.setAdapter(storeProAdaptermarket);
            storeProAdaptermarket.notifyDataSetChanged();
        }
        if (products != null && products.size() > 0) {
            storeProAdapterproducts = new StoreProAdapter(mContext, products);
            grid_products.setAdapter(storeProAdapterproducts);
            storeProAdapterproducts.notifyDataSetChanged();
        }

    }

    /**
     * 搜索弹框
     */
    public void showPopupWindowSort(View parent) {
        // The popup is as wide as the search bar at the moment it opens.
        int intPopupWindowWidth = lly_search.getWidth();

        int intPopupWindowHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

        // The menu is built only on first use. The seven categories are added to sortList inside
        // this branch, so later openings do not duplicate them.
        if (popupWindowSort == null) {
            view_pop = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.home_waiter_waite_grad_sort_pop, null);
            gv_menu = (GridView) view_pop.findViewById(R.id.gv_menu);
             //自定义背景颜色
            gv_menu.setBackgroundResource(R.color.grey);
            sortList.add(new Sort("目的地顾问","1"));
            sortList.add(new Sort("热门景区","2"));
            sortList.add(new Sort("发现美食","3"));
            sortList.add(new Sort("热门餐厅","4"));
            sortList.add(new Sort("热门酒店","5"));
            sortList.add(new Sort("休闲购物中心","6"));
            sortList.add(new Sort("特色商品","7"));

            final SortGradViewAdapter sortGradViewAdapter = new SortGradViewAdapter(
                    mContext, sortList);
            gv_menu.setAdapter(sortGradViewAdapter);

            popupWindowSort = new PopupWindow(view_pop, intPopupWindowWidth,
                    intPopupWindowHeight);
        }

        // Focusable plus outside-touchable, with a background drawable set (which PopupWindow
        // needs for outside touches), lets a tap outside dismiss the popup.
        popupWindowSort.setFocusable(true);
        popupWindowSort.setOutsideTouchable(true);
        popupWindowSort.setBackgroundDrawable(new BitmapDrawable());

        // Anchored below the tapped view, shifted 10 px down and not sideways.
        popupWindowSort.showAsDropDown(parent, 0, 10);

    }

    /**
     * Fetches the waiter assigned to the current travel. It is called only from settravel, after
     * travel is known to have an id.
     */
    public void refreshData() {
        requestParams.clear();
         // The waiter id comes from the travel; clientId is added only for a logged-in user.
         requestParams.put("id", travel.getWaiterId());
        if(CheckLogin.isLogin()){
          requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
        }
        String path = ServerUrlConstant.WAITER_SELECTWAITER.getMethod();
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            protected void callBackForGetDataFailed(String result) {

            }

            @Override
            public void callBackForServerSuccess(String result) {

                // On success waiterInfo is replaced only when both the parsed response and its
                // info are non-null. The failure callbacks are empty, so waiterInfo keeps its
                // previous value.
                HomeWaiterInfoRep rep = JsonUtility.fromJson(result, HomeWaiterInfoRep.class);
                if (rep != null) {
                    HomeWaiterInfo info = rep.getInfo();
                    if (info != null) {
                        waiterInfo = info.getWaiter();
                    }
                }
            }

            @Override
            public void callBackForServerFailed(String result) {


            }
        });
    }

    /**
     * 刷新类型
     */
    public enum REFRESH {
        /**
         * INIT takes the area from stored state or coordinates and adopts the server's default
         * area. AREA sends the area the user just picked.
         */
        REFRESH_INIT, REFRESH_AREA
    }

    /**
     * Name and id pair for one search popup entry; ids "1" to "7" are matched in the adapter's
     * click handler.
     */
    class Sort {
        String name;
        String id;
        public Sort(String name,String id) {
            this.name = name;
            this.id = id;
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
    }
    /**
     * 自定义gridview 的adapter
     *
     */
    public class SortGradViewAdapter extends RaldenoAdapter {
        /**
         * Holds the same sortList the fragment filled, so items are whatever showPopupWindowSort
         * added.
         */
        private ArrayList<Sort> listSort;
        private Context mContext;
        public SortGradViewAdapter(Context lContext, ArrayList<Sort> listSort) {
            super(lContext);
            mContext = lContext;
            this.listSort = listSort;
        }

        @Override
        public int getCount() {
            return listSort.size();
        }

        @Override
        public Sort getItem(int position) {
            return listSort.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions in the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and sets the white background only when no view is recycled. A recycled
            // view keeps its holder and background from before.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.home_itm_search_grad, null);
                holder = new ViewHolder();
                holder.txt_area_name = (TextView) convertView
                        .findViewById(R.id.txt_area_name);
                convertView.setTag(holder);
                //自定义颜色
                convertView.setBackgroundResource(R.color.white);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            String strCategory = getItem(position).getName();
            holder.txt_area_name
                    .setText(strCategory);
            // A new listener capturing this position is set on every bind. The tap stores the
            // category id in sort and closes the popup. Id "1" opens the waiter list; ids "2" to
            // "7" open HomeScenicActivity with a category one lower, so "4" sends category "3".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindowSort != null) {
                        sort = getItem(position).getId();
                        popupWindowSort.dismiss();
                       // 1目的地顾问   2热门景区   3发现美食    4热门餐厅 5 热门酒店  6休闲购物中心 7特色商品
                        if (sort.equals("1")) {
                            Intent intent = new Intent(getActivity(), HomeWaiterActivity.class);
                            startActivity(intent);
                        } else if (sort.equals("2")) {
                            Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                            intent.putExtra("category", "1");
                            intent.putExtra("title", "热门景区");
                            startActivity(intent);
                        } else if (sort.equals("3")) {
                            Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                            intent.putExtra("category", "2");
                            intent.putExtra("title", "发现美食");
                            startActivity(intent);
                        } else if (sort.equals("4")) {
                            Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                            intent.putExtra("category", "3");
                            intent.putExtra("title", "热门餐厅");
                            startActivity(intent);
                        } else if (sort.equals("5")) {
                            Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                            intent.putExtra("category", "4");
                            intent.putExtra("title", "热门酒店");
                            startActivity(intent);
                        } else if (sort.equals("6")) {
                            Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                            intent.putExtra("category", "5");
                            intent.putExtra("title", "休闲购物中心");
                            startActivity(intent);
                        } else if (sort.equals("7")) {
                            Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                            intent.putExtra("category", "6");
                            intent.putExtra("title", "特色商品");
                            startActivity(intent);
                        }
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView txt_area_name;
        }
    }
    //轮播
    class LocalImageHolderView implements CBPageAdapter.Holder<Adver> {
        /**
         * The single image view this holder creates; UpdateUI loads into and rebinds the same
         * view.
         */
        ImageView img ;
        @Override
        public View createView(Context context) {
            img = imageUtility.createImageView(context);
            return img;
        }

        @Override
        public void UpdateUI(Context context, final int position, final Adver image) {
            // Loads the banner picture, then sets a click that opens a web page. An empty link
            // gives the advert detail URL built from the advert id; any other link is opened as
            // is. The advert name is passed as the page title.
            imageUtility.showImage(image.getAdverPic(), img);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(mContext, CommonWebViewActivity.class);
                            if(CommonUtil.isNull(image.getLink())){
                                mIntent.putExtra(
                                        "url",
                                        ServerUrlConstant.MESSAGE_SELECTADVER.getMethod() + "id="
                                                + image.getId());
                            }else {
                                mIntent.putExtra(
                                        "url",image.getLink());
                            }

                            mIntent.putExtra("name", image.getAdverName());
                            startActivity(mIntent);
                        }
                    });
        }

    }

}
