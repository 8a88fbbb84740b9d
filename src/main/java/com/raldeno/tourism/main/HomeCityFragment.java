/*
 * Shows the home page for one city: the fragment inflates a scrolling layout, wires the category
 * links, then posts one request keyed by the city id and fills an ad banner, a waiter grid, a
 * journey list, three scenic tiles and five store grids from the reply. The city id and name come
 * in through the two-argument constructor and are kept in the fragment arguments, so onCreateView
 * can restore them before anything reads them. onCreateView must look up every view before
 * refreshData runs, because refreshData hides each section, and the server callback shows only the
 * sections whose lists came back non-empty, then hands those lists to new adapters. onResume and
 * onPause start and stop the banner's automatic paging.
 */
package com.raldeno.tourism.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.raldeno.tourism.CommonWebViewActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.base.ui.BaseFragment;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.WindowSizeUtil;
import com.raldeno.tourism.base.view.UnSlideGridView;
import com.raldeno.tourism.base.view.UnSlideListView;
import com.raldeno.tourism.base.view.convenientbanner.CBPageAdapter;
import com.raldeno.tourism.base.view.convenientbanner.CBViewHolderCreator;
import com.raldeno.tourism.base.view.convenientbanner.ConvenientBanner;
import com.raldeno.tourism.main.adapter.JourneyAdapter;
import com.raldeno.tourism.main.adapter.StoreProAdapter;
import com.raldeno.tourism.main.adapter.WaiterAdapter;
import com.raldeno.tourism.main.bean.Adver;
import com.raldeno.tourism.main.bean.DefaultArea;
import com.raldeno.tourism.main.bean.Journey;
import com.raldeno.tourism.main.bean.StorePro;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.HomeBean;
import com.raldeno.tourism.main.bean.rep.HomeRep;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

public class HomeCityFragment extends BaseFragment {
    /**
     * Pull-to-refresh wrapper around the page; findViewById turns its gestures off, so it only
     * scrolls.
     */
    private PullToRefreshScrollView pullRSlv;
    /**
     * Root of the inflated layout; every view lookup in this class, including the later ones in
     * setscenic, searches under it.
     */
    private View viWholeView;
    private int codedingwei = 100;

    /**
     * Image loader shared through the application object; the banner pages use it to load ad
     * pictures.
     */
    private ImageUtility imageUtility = TourismApplication.getInstance().getImageUtility();
    /**
     * City id sent as the cityId request parameter and passed on to every category screen.
     */
    private String id;
    private String name;
    /**
     * When the system recreates the fragment through this constructor, onCreateView takes id and
     * name back from the arguments.
     */
    public HomeCityFragment() {

    }

    // 构造方法传值
    @SuppressLint("ValidFragment")
    public HomeCityFragment( String id,String name) {
        // The fields are set for the current instance, and the same values go into the arguments
        // bundle so that onCreateView reads them back even when this instance was built by the
        // no-argument constructor.
        this.id = id;
        this.name = name;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates through the application's LayoutInflater rather than the one passed in;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viWholeView = LayoutInflater.from(TourismApplication.getInstance()).inflate(
                R.layout.home_city_fragment, container, false);
        // Arguments win over the fields, so a recreated fragment gets the id and name it was first
        // given.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            name = getArguments().getString("name");
        }
        // View lookup has to come first: initdata calls refreshData, which sets visibility on
        // lly_scenic and the grids found here.
        findViewById();


        initdata();
        return viWholeView;

    }

    public void findViewById() {
        lly_scenic = (LinearLayout) viWholeView.findViewById(R.id.lly_scenic);
        pullRSlv = (PullToRefreshScrollView) viWholeView.findViewById(R.id.pullRSlv);
        // With the mode set to DISABLED, pulling does not start a refresh; data is loaded only by
        // the refreshData call from initdata.
        pullRSlv.setMode(PullToRefreshBase.Mode.DISABLED);
        txt_waiter = (TextView) viWholeView.findViewById(R.id.txt_waiter);
        txt_journey = (TextView) viWholeView.findViewById(R.id.txt_journey);
        txt_scenic = (TextView) viWholeView.findViewById(R.id.txt_scenic);
        txt_foot = (TextView) viWholeView.findViewById(R.id.txt_foot);
        txt_resturant = (TextView) viWholeView.findViewById(R.id.txt_resturant);
        txt_market = (TextView) viWholeView.findViewById(R.id.txt_market);
        txt_hotel = (TextView) viWholeView.findViewById(R.id.txt_hotel);
        txt_product = (TextView) viWholeView.findViewById(R.id.txt_products);
        // Each header link opens its list screen with the current city id and name, so that screen
        // queries the same city as this page.
        txt_waiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeWaiterActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });
        txt_journey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeJourneyActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });

        // Scenic, food, restaurant, hotel, market and product links all open HomeScenicActivity
        // and differ only in the category extra, "1" to "6", and the title text shown there.
        txt_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                intent.putExtra("category", "1");
                intent.putExtra("title", "热门景区");
                startActivity(intent);
            }
        });
        txt_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("category", "2");
                intent.putExtra("title", "发现美食");
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });

        txt_resturant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                intent.putExtra("category", "3");
                intent.putExtra("title", "热门餐厅");
                startActivity(intent);
            }
        });
        txt_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                intent.putExtra("category", "4");
                intent.putExtra("title", "热门酒店");
                startActivity(intent);
            }
        });
        txt_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                intent.putExtra("category", "5");
                intent.putExtra("title", "休闲购物中心");
                startActivity(intent);
            }
        });
        txt_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeScenicActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                intent.putExtra("category", "6");
                intent.putExtra("title", "特色商品");
                startActivity(intent);
            }
        });
        txt_waiter = (TextView) viWholeView.findViewById(R.id.txt_waiter);
        txt_journey = (TextView) viWholeView.findViewById(R.id.txt_journey);
        txt_scenic = (TextView) viWholeView.findViewById(R.id.txt_scenic);
        txt_foot = (TextView) viWholeView.findViewById(R.id.txt_foot);
        txt_resturant = (TextView) viWholeView.findViewById(R.id.txt_resturant);
        txt_market = (TextView) viWholeView.findViewById(R.id.txt_market);
        txt_hotel = (TextView) viWholeView.findViewById(R.id.txt_hotel);
        txt_product = (TextView) viWholeView.findViewById(R.id.txt_products);
        // The banner, the journey list and the grids found from here on are the sections
        // refreshData hides and the server callback shows again.
        convenientBanner = (ConvenientBanner) viWholeView.findViewById(R.id.convenientBanner);
        grid_waiter = (UnSlideGridView) viWholeView.findViewById(R.id.grid_waiter);
        list_journey = (UnSlideListView) viWholeView.findViewById(R.id.list_journey);
        imag_scenic1 = (ImageView) viWholeView.findViewById(R.id.imag_scenic1);
        txt_scenic1 = (TextView) viWholeView.findViewById(R.id.txt_scenic1);
        // A Drawable alpha runs from 0 to 255, so 100 makes the caption background about 39%
        // opaque over the scenic picture.
        txt_scenic1.getBackground().setAlpha(100);
        imag_scenic2 = (ImageView) viWholeView.findViewById(R.id.imag_scenic2);
        txt_scenic2 = (TextView) viWholeView.findViewById(R.id.txt_scenic2);
        txt_scenic2.getBackground().setAlpha(100);
        imag_scenic3 = (ImageView) viWholeView.findViewById(R.id.imag_scenic3);
        txt_scenic3 = (TextView) viWholeView.findViewById(R.id.txt_scenic3);
        txt_scenic3.getBackground().setAlpha(100);
        grid_foot = (UnSlideGridView) viWholeView.findViewById(R.id.grid_foot);
        grid_resturant = (UnSlideGridView) viWholeView.findViewById(R.id.grid_resturant);
        grid_hotel = (UnSlideGridView) viWholeView.findViewById(R.id.grid_hotel);
        grid_market = (UnSlideGridView) viWholeView.findViewById(R.id.grid_market);
        grid_products = (UnSlideGridView) viWholeView.findViewById(R.id.grid_products);
    }

    /**
     * Only load entry point; it asks refreshData for the initial, city-keyed request.
     */
    public void initdata() {
        refreshData(REFRESH.REFRESH_INIT);
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        setConvenientBanner();
        // The banner is rebuilt from the current adver list on every resume, and paging starts
        // with an interval argument of 3000; onPause stops it again before the fragment pauses.
        convenientBanner.startTurning(3000);
    }

    // 停止翻页
    @Override
    public void onPause() {
        convenientBanner.stopTurning();
        super.onPause();
    }

    /**
     * Has a single value; refreshData compares ordinals against it to decide whether the cityId
     * parameter is added.
     */
    public enum REFRESH {
        REFRESH_INIT
    }

    /**
     * Scenic entries from the last reply; setscenic appends to this list, and the tile click
     * handlers read it when clicked.
     */
    private ArrayList<StorePro> scenic;//美景
    private String provinceId;
    private HomeBean bean;

    private HomeRep rep;
    private ConvenientBanner convenientBanner;
    private DefaultArea defaultArea;
    /**
     * Banner entries from the last reply; no visibility toggle depends on it, and
     * setConvenientBanner binds whatever list is here.
     */
    private ArrayList<Adver> adver;//广告条
    private ArrayList<Journey> journey;//包车自由行
    private ArrayList<StorePro> food = null;//美食
    private ArrayList<StorePro> resturant;//热门餐厅
    private ArrayList<StorePro> hotel;//热门酒店
    private ArrayList<StorePro> market;//商业街
    private ArrayList<StorePro> products;//特产
    private ArrayList<Waiter> waiter;//随时小管家
    private JourneyAdapter journeyAdapter;
    private StoreProAdapter storeProAdapterfoot;
    private StoreProAdapter storeProAdapterresturant;
    private StoreProAdapter storeProAdapterhotel;
    private StoreProAdapter storeProAdaptermarket;
    private StoreProAdapter storeProAdapterproducts;
    private WaiterAdapter waiterAdapter;

    private UnSlideListView list_journey;
    private UnSlideGridView grid_waiter;
    private UnSlideGridView grid_foot;
    private ImageView imag_scenic1;
    private ImageView imag_scenic2;
    private ImageView imag_scenic3;
    private LinearLayout lly_scenic1;
    LinearLayout lly_scenic2, lly_scenic3, lly_scenic;
    private TextView txt_scenic1;
    private TextView txt_scenic2;
    private TextView txt_scenic3;

    private UnSlideGridView grid_resturant;
    private UnSlideGridView grid_hotel;
    private UnSlideGridView grid_market;
    private UnSlideGridView grid_products;

    private TextView txt_waiter;
    private TextView txt_journey;
    private TextView txt_scenic;
    private TextView txt_foot;
    private TextView txt_resturant;
    private TextView txt_market;
    private TextView txt_hotel;
    private TextView txt_product;


    /**
     * Resets the page and then reloads it. Every section is hidden first, and each list that is
     * still bound to an adapter is emptied and its adapter notified, so old rows do not stay
     * visible while the request runs. If the request fails, both failure callbacks do nothing, so
     * the sections stay hidden.
     */
    public void refreshData(REFRESH refreshEnum) {

        lly_scenic.setVisibility(View.GONE);
        grid_waiter.setVisibility(View.GONE);
        list_journey.setVisibility(View.GONE);
        grid_foot.setVisibility(View.GONE);
        grid_resturant.setVisibility(View.GONE);
        grid_hotel.setVisibility(View.GONE);
        grid_market.setVisibility(View.GONE);
        grid_products.setVisibility(View.GONE);


        // The non-empty and adapter checks skip lists that were never loaded; clearing an empty
        // list would change nothing anyway.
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

        // 得到请求参数
        requestParams.clear();
        // 刷新数据时请求
        if (refreshEnum.ordinal() == REFRESH.REFRESH_INIT.ordinal()) {
            // The id comes from the constructor or the arguments; with REFRESH_INIT as the only
            // enum value, this branch runs on every call.
            requestParams.put("cityId", id);
        }

        String path = ServerUrlConstant.HOTCITY_SELECTDATA.getMethod();
        // Results are handled in ResultHandler callbacks; only the success callback touches the
        // views.
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                // If the JSON does not parse into a HomeRep, nothing below runs and every section
                // stays hidden.
                rep = JsonUtility.fromJson(result, HomeRep.class);
                if (rep != null) {
                    bean = rep.getInfo();
                    // Each list replaces the field of the same kind, and its section is made
                    // visible only when the list is non-null with at least one item; for example,
                    // an empty hotel array leaves grid_hotel hidden.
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
                    adver = bean.getAdver();
                    hotel = bean.getHotel();
                    if (hotel != null && hotel.size() > 0) {
                        grid_hotel.setVisibility(View.VISIBLE);
                    }
                    waiter = bean.getWaiter();
                    if (waiter != null && waiter.size() > 0) {
                        grid_waiter.setVisibility(View.VISIBLE);
                    }
                    scenic = bean.getScenic();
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
                    // The setters run after all fields are assigned and each checks its own list
                    // again, so a missing or empty list gets no adapter and keeps the previous
                    // hidden state.
                    setadver();
                    setwaiter();
                    setjourney();
                    setscenic();
                    setStorePro();
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
            }

            @Override
            public void callBackForServerFailed(String result) {
            }
        });

    }

    /**
     * Sizes the scenic block to the full window width and three fifths of it in height, using
     * integer division first: a 1080 px wide window gives 1080 / 5 = 216, then 216 * 3 = 648 px
     * high, and a 1082 px wide window gives the same 648.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) lly_scenic.getLayoutParams();
            layout.height = WindowSizeUtil.getWidth(getActivity()) / 5 * 3;
            layout.width = WindowSizeUtil.getWidth(getActivity());
            lly_scenic.setLayoutParams(layout);
        }
    };

    /**
     * 顶部广告
     */
    public void setadver() {
        // Ads only need the banner rebuilt from the adver field set just before this call.
        setConvenientBanner();

    }

    public void setConvenientBanner() {
        // Builds one LocalImageHolderView per page over the adver list, with the blur and focus
        // dot images as the page indicator, centred horizontally.
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, adver).setPageIndicator(new int[]{R.mipmap.banner_dian_blur, R.mipmap.banner_dian_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

    }

    /**
     * Returns the link of each ad, in banner order, as a new list.
     */
    public ArrayList<String> getPicPath() {
        ArrayList<String> picpath = new ArrayList<>();
        for (Adver image : adver) {
            picpath.add(image.getLink());
        }
        return picpath;
    }

    /***
     * 广告条图片页
     */
    class LocalImageHolderView implements CBPageAdapter.Holder<Adver> {
        /**
         * Image for this page, created in createView and filled in UpdateUI; the holder keeps it
         * between the two calls.
         */
        ImageView img;

        @Override
        public View createView(Context context) {
            img = ImageUtility.createImageView(context);
            return img;
        }

        @Override
        public void UpdateUI(Context context, final int position, final Adver image) {
            // Loads the ad picture into the page's own image, then sets its click so that it opens
            // the matching ad.
            imageUtility.showImage(image.getAdverPic(), img);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    // When CommonUtil.isNull reports no link, the web view gets a server page
                    // built from the ad id instead; for id 12 the url is MESSAGE_SELECTADVER's
                    // base followed by "id=12".
                    if (CommonUtil.isNull(image.getLink())) {
                        intent.putExtra("url", ServerUrlConstant.MESSAGE_SELECTADVER.getMethod() + "id=" + image.getId());
                    } else {
                        intent.putExtra("url", image.getLink());
                    }
                    // The ad name is passed along with the url for the web view to show.
                    intent.putExtra("name", image.getAdverName());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 随时小管家
     */
    public void setwaiter() {
        // A new adapter is built over the current waiter list on every load, and the grid is given
        // that adapter.
        if (waiter != null && waiter.size() > 0) {
            waiterAdapter = new WaiterAdapter(mContext, waiter);
            grid_waiter.setAdapter(waiterAdapter);
            waiterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 包车自由行
     */
    public void setjourney() {
        // Same pattern as setwaiter, for the journey list.
        if (journey != null && journey.size() > 0) {
            journeyAdapter = new JourneyAdapter(mContext, journey);
            list_journey.setAdapter(journeyAdapter);
            journeyAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 美景
     */
    public void setscenic() {
        // Two copies of the first entry are appended before the tiles are filled, so the list has
        // at least three entries and the three tiles all get content; with one scenic entry, all
        // three tiles show it.
        if (scenic != null && scenic.size() > 0) {
            scenic.add(scenic.get(0));
            scenic.add(scenic.get(0));
            ImageUtility imageUtility = TourismApplication.getInstance().getImageUtility();
            // Only indexes 0, 1 and 2 fill a tile; later entries, including the two appended
            // copies when the reply had three or more, change no tile.
            for (int i = 0; i < scenic.size(); i++) {
                if (i == 0) {
                    imageUtility.showImage(scenic.get(i).getLogo(), imag_scenic1);
                    txt_scenic1.setText(scenic.get(i).getCspName());
                    imageUtility.showImage(scenic.get(i).getLogo(), imag_scenic1);
                    txt_scenic1.setText(scenic.get(i).getCspName());
                    lly_scenic1 = (LinearLayout) viWholeView.findViewById(R.id.lly_scenic1);
                    lly_scenic2 = (LinearLayout) viWholeView.findViewById(R.id.lly_scenic2);

                    imag_scenic1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                            // The url is STORE_SELECTDATA's base plus the entry id and "&plat=1";
                            // for id 7 it ends with "id=7&plat=1". The entry is read from the
                            // scenic field when the tile is clicked, not when the listener is set.
                            intent.putExtra("url", ServerUrlConstant.STORE_SELECTDATA.getMethod() + "id="
                                    + scenic.get(0).getId() + "&plat=1");
                            intent.putExtra("name", scenic.get(0).getCspName());
                            intent.putExtra("cityid", scenic.get(0).getCityId());
                            intent.putExtra("cityname", scenic.get(0).getCityName());
                            startActivity(intent);
                        }
                    });
                } else if (i == 1) {
                    imageUtility.showImage(scenic.get(i).getLogo(), imag_scenic2);
                    txt_scenic2.setText(scenic.get(i).getCspName());
                    // FIT_XY stretches the second and third pictures to fill their views without
                    // keeping the aspect ratio.
                    imag_scenic2.setScaleType(ImageView.ScaleType.FIT_XY);
                    imag_scenic2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                            intent.putExtra("url", ServerUrlConstant.STORE_SELECTDATA.getMethod() + "id="
                                    + scenic.get(1).getId() + "&plat=1");
                            intent.putExtra("name", scenic.get(1).getCspName());
                            intent.putExtra("cityid", scenic.get(1).getCityId());
                            intent.putExtra("cityname", scenic.get(1).getCityName());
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
                            intent.putExtra("url", ServerUrlConstant.STORE_SELECTDATA.getMethod() + "id="
                                    + scenic.get(2).getId() + "&plat=1");
                            intent.putExtra("name", scenic.get(2).getCspName());
                            intent.putExtra("cityid", scenic.get(2).getCityId());
                            intent.putExtra("cityname", scenic.get(2).getCityName());
                            startActivity(intent);
                        }
                    });

                }
                // Each pass of the loop posts the resize runnable on a Handler with a 200 ms
                // delay, so the scenic block gets its width-based height after the tiles are
                // filled.
                final Handler handler = new Handler();
                handler.postDelayed(runnable, 200);
            }
        }
    }

    /**
     * Fills the food, restaurant, hotel, market and product grids the same way: each non-empty
     * list gets a new StoreProAdapter, and that adapter is kept in its field so that refreshData
     * can clear and notify it on the next load.
     */
    public void setStorePro() {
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
}
