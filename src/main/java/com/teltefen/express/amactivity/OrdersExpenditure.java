/*
 * Shows the user's sent-order expenditure: a paged list of delivery orders plus a total count and
 * amount, with pull-to-refresh and scroll-to-load. init shows a loading dialog and, only when a
 * network is found, wires the adapter and listeners; onCreate then requests page 1 as the first
 * load. showNextPageIndex posts pageNo, userId and state "0" from a worker thread. The first
 * response fills the totals and chooses between the list and an empty-state layout, while later
 * responses only append rows. loadData waits half a second, advances pageNo and fires the next
 * request, and a Handler ends the list's refresh or load state, redraws the adapter and removes
 * the dialog.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.OrdersExpenditureAdapter;
import com.teltefen.express.beans.DeliverGoodsBean;
import com.teltefen.express.exception.CatchException;
import com.teltefen.express.utils.BtnBackUtil;
import com.teltefen.express.utils.CheckNetWork;
import com.teltefen.express.utils.view.AutoListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：发单支出界面
 */
public class OrdersExpenditure extends FragmentActivity implements AutoListView.OnRefreshListener ,AutoListView.OnLoadListener{
    @ViewInject(R.id.sendActivityList)private AutoListView sendActivityList;
    /**
     * Label over the totals; hidden when the first page has no orders and shown otherwise.
     */
    @ViewInject(R.id.btt_count_tv)private TextView btt_count_tv;
    /**
     * Receives the total count from the first response.
     */
    @ViewInject(R.id.btt_count_va)private TextView btt_count_va;
    /**
     * Receives the total amount with a 元 suffix, e.g. an amount of 12.5 shows "12.5元".
     */
    @ViewInject(R.id.btt_count_ya)private TextView btt_count_ya;
    /**
     * Empty-state layout, made visible only when the first page is empty.
     */
    @ViewInject(R.id.btt_center_layout)private RelativeLayout btt_center_layout;
    @ViewInject(R.id.btt_count_layout)private RelativeLayout btt_count_layout;
    /**
     * Part of the empty state; its click listener is set only then, and it opens Helper and closes
     * this screen.
     */
    @ViewInject(R.id.iv_two_img)private  ImageView  iv_two_img;

    /**
     * Page to request next; 1 for the first load, and loadData adds one before each later request,
     * so after onRefresh resets it to 0 the next request is page 1 again.
     */
    private int pageNo = 1;
    private OrdersExpenditureAdapter ordersExpenditureAdapter;
    /**
     * Id of the managed progress dialog, shared by showDialog, dismissDialog, removeDialog and
     * onCreateDialog.
     */
    private final int LOADING_DIALOG_ID = 0;
    /**
     * Backs the adapter; responses append to it and onRefresh clears it.
     */
    private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_expenditure);
        ViewUtils.inject(this);
        sendActivityList.gone();
        init();
        try {
            // A null adapter means init found no network, so no request is made; the dialog opened
            // in init stays up in that case.
            if (ordersExpenditureAdapter != null) // 无网络时列表未初始化，不请求
                showNextPageIndex(true,1);
        } catch (Exception e) {
            // 获取系统异常捕捉信息
            String err = e.getMessage();
            // Exceptions from starting the request go to CatchException, then a toast is shown and
            // the dialog closed.
            CatchException ce = new CatchException();
            ce.CatchEx(err, this);
            Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
            dismissDialog(LOADING_DIALOG_ID);
        }
    }

    private void init() {
        //标题控制
        new BtnBackUtil().init(this, "发单支出");
        // The dialog opens before the network check, so it appears whether or not a network is
        // found.
        showDialog(LOADING_DIALOG_ID);
        boolean bFlag = CheckNetWork.is_NetWork(this);
        if (!bFlag) {
            Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
        } else {
            ordersExpenditureAdapter = new OrdersExpenditureAdapter(list,this);
            sendActivityList.setAdapter(ordersExpenditureAdapter);
            sendActivityList.setOnRefreshListener(this);
            sendActivityList.setOnLoadListener(this);
        }
    }

    /**
     * 进行网络请求,更新界面
     * @param one 是否首次加载
     * @param what 上啦和下拉的标识
     */
    private void showNextPageIndex(final boolean one, final int what) {
        new Thread(){
            public void run() {
                HttpUtils http = new HttpUtils();
                RequestParams params = new RequestParams();

                // pageNo is read when the worker thread runs, after loadData has already advanced
                // it.
                params.addBodyParameter("pageNo", pageNo+"");
                //获取发单支出界面userId
                SharedPreferences sp = OrdersExpenditure.this.getSharedPreferences("test", MODE_PRIVATE);
                params.addBodyParameter("userId", sp.getString("userId", ""));
                // state "0" is sent with every request.
                params.addBodyParameter("state","0");
                http.send(HttpRequest.HttpMethod.POST, "http://server.example/expressServer/getDeliverGoodsList/", params, new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // removeDialog discards the dialog instead of hiding it, so the next
                            // showDialog builds a fresh one through onCreateDialog.
                            removeDialog(LOADING_DIALOG_ID);
                            // Code 999 only produces a toast; the list and totals stay as they
                            // are.
                            if (obj.getInt("code")==999) {
                                Toast.makeText(getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
                            }else {
                                JSONObject json=obj.getJSONObject("data");
                                List<DeliverGoodsBean> deliverGoodsBeanS = JSON.parseArray(json.get("beans").toString(), DeliverGoodsBean.class);
                                // count and amount sit next to the beans array inside "data" and
                                // are parsed by fastjson into boxed numbers for the labels.
                                Integer count=JSON.parseObject(json.get("count").toString(),Integer.class);
                                Double amount=JSON.parseObject(json.get("amount").toString(),Double.class);
                                   // Only the first load sets the totals and picks the layout: an
                                   // empty first page shows the empty-state layout, a non-empty
                                   // one the count label and totals layout.
                                   if(one){
                                    btt_count_va.setText(count.toString());
                                       btt_count_ya.setText(amount+"元");
                                       if(deliverGoodsBeanS.size()==0){
                                           sendActivityList.gone();
                                           sendActivityList.setVisibility(View.GONE);
                                           btt_count_tv.setVisibility(View.GONE);
                                           iv_two_img.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   intent = new Intent(OrdersExpenditure.this,Helper.class);
                                                   startActivity(intent);
                                                   finish();
                                               }
                                           });
                                          btt_center_layout.setVisibility(View.VISIBLE);
                                       }else{
                                           btt_count_tv.setVisibility(View.VISIBLE);
                                           btt_count_layout.setVisibility(View.VISIBLE);
                                           btt_center_layout.setVisibility(View.GONE);
                                       }

                                }else {
                                       // On later loads an empty page returns before any handler
                                       // message, with a toast chosen by what: 0 means refresh
                                       // finished, anything else means all data is loaded.
                                       if(deliverGoodsBeanS.size()==0){
                                           sendActivityList.gone();
                                           if(what==0){
                                               Toast.makeText(getApplicationContext(), "刷新完毕", Toast.LENGTH_SHORT).show();
                                           }else{
                                               Toast.makeText(getApplicationContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
                                           }
                                           return;
                                       }
                                   }
                                // Reached for non-empty later pages and for every first page, even
                                // an empty one; message 1 then ends the load state and redraws the
                                // list.
                                for (DeliverGoodsBean dd : deliverGoodsBeanS) {
                                    list.add(dd);

                                }
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the dialog is removed and the load state ended so the user
                        // can try again.
                        removeDialog(LOADING_DIALOG_ID);
                        sendActivityList.onLoadComplete();
                        Toast.makeText(getApplicationContext(), "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
                    }
                });

            };
        }.start();
    }

    private void loadData(final int what) {
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    // The half-second pause comes before pageNo is advanced and the request is
                    // started.
                    Thread.sleep(500);
                    pageNo++;
                    showNextPageIndex(false,what);
                    // obtainMessage with no arguments leaves what at 0, so the handler takes the
                    // refresh branch; it is sent right after the request thread starts, before any
                    // response.
                    Message msg = handler.obtainMessage();
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // 获取系统异常捕捉信息
                    String err = e.getMessage();
                    // Interruption of the pause is reported like other errors, and the dialog is
                    // closed.
                    CatchException ce = new CatchException();
                    ce.CatchEx(err, OrdersExpenditure.this);
                    Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!",
                            Toast.LENGTH_SHORT).show();
                    dismissDialog(LOADING_DIALOG_ID);
                }
            }
        }).start();
    }

    /**
     * Dialog提示框
     *
     * @param id
     */
    protected Dialog onCreateDialog(int id) {
        // Builds the loading dialog for LOADING_DIALOG_ID and shows it at once; any other id
        // yields null.
        ProgressDialog dialog = null;
        switch (id) {
            case LOADING_DIALOG_ID: { // 设置加载数据进度条显示状态
                dialog = new ProgressDialog(this);
                dialog.setMessage("正在加载");
                dialog.show();
            }
            break;
            default:
                break;
        }
        return dialog;
    }

    //定义一个Handler发送/接收消息
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        // Built with the activity, so it runs on the main thread; what 0 ends a refresh and 1 ends
        // a load, then the adapter is redrawn and the dialog removed.
        public void handleMessage(android.os.Message msg) {
            switch(msg.what) {
                case 0:
                    sendActivityList.onRefreshComplete();
                    break;
                case 1:
                    sendActivityList.onLoadComplete();
                    break;
            }
            ordersExpenditureAdapter.notifyDataSetChanged();
            removeDialog(LOADING_DIALOG_ID);
        };
    };

    @Override
    public void onRefresh() {
        pageNo = 0; // 下拉刷新：清空列表，loadData 加一后重新请求第一页
        list.clear();
        // Redraws the emptied list at once, before the reload finishes.
        ordersExpenditureAdapter.notifyDataSetChanged();
        loadData(0);
    }

    @Override
    public void onLoad() {
        // Makes the list visible again, since an empty page hides it.
        sendActivityList.visible();
        loadData(1);
    }

}
