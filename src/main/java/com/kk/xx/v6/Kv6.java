/*
 * Lists the V6 SDK's live rooms in a two-column grid, filtered by a category chosen from the
 * options menu, and offers a dialog to jump to a room by id. onCreate registers the SDK callbacks,
 * then builds the grid and starts loading page one. Each onLoad runs a signed HTTP GET on a
 * background thread, parses the JSON with Gson and posts the result to mHandler, which appends the
 * rooms to FinalAdapter on the UI thread. mCurPage is shared by the loader thread and the handler:
 * it rises after each parsed page and is reset when the category changes. The progress dialog
 * doubles as a guard, so a load starts only when no dialog is showing.
 */
package com.kk.xx.v6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.v6.sdk.sixrooms.coop.CoopFollowCallBack;
import cn.v6.sdk.sixrooms.coop.FollowListCallBack;
import cn.v6.sdk.sixrooms.coop.LoginAndLogoutCallBack;
import cn.v6.sdk.sixrooms.coop.ReLoginCallBack;
import cn.v6.sdk.sixrooms.coop.RechargeCallBack;
import cn.v6.sdk.sixrooms.coop.RoomLifecycleCallBack;
import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.config.AppConfig;

import com.google.gson.Gson;
import com.kk.xx.player.AdUtils;
import com.kk.xx.player.R;
import com.kk.xx.player.Utils;
import com.kk.xx.v6.RefreshGridView.Quest_Method;
import com.qq.e.ads.banner.BannerView;
import com.tencent.stat.StatService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kv6 extends Activity  implements RefreshGridView.OnLoadListener {

	private static final int HANDLER_REQUEST_SUCCESS = 1;
	private static final int HANDLER_REQUEST_FAILED = 2;
	private RefreshGridView mRefreshGridView;
	private FinalAdapter mAdapter;
	private GridLayoutManager mLayoutManager;
	/**
	 * Number of pages loaded for the current category. The request asks for page mCurPage+1, so a
	 * fresh category starts at page 1.
	 */
	private int mCurPage = 0;
	private Toast mToast;
	private final int WAIT_DIALOG = 1;
	private ProgressDialog mDialog = null;
	/**
	 * Compared in doOptionSelect, so choosing the category already shown does nothing.
	 */
	private Quest_Method mCurType = Quest_Method.ALL;
	private RechargeCallBack rechargeCallBack;//充值回调
	private LoginAndLogoutCallBack loginAndLogoutCallBack;//登录注销回调
	private CoopFollowCallBack coopFollowCallBack;//关注刷新回调
	private ReLoginCallBack reLoginCallBack;//重登录回调
	private RoomLifecycleCallBack roomLifecycleCallBack;//房间生命周期回调
	private BannerView bannerAD;
	
	private ViewFlipper mAdLayout = null;
	
	/**
	 * Created on the activity's thread, so messages posted by the loader thread are handled on the
	 * UI thread, where the adapter and toasts may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case HANDLER_REQUEST_SUCCESS:
				V6JsonItem v6JsonItem = (V6JsonItem)msg.obj;
				ArrayList<V6Item> roomList = v6JsonItem.getRoomList();
				if(roomList == null) {
					// The loader increments mCurPage before posting, so the first page arrives
					// with mCurPage at 1. An empty third page (mCurPage 3) reports no more rooms,
					// while an empty first or second page asks the user to retry.
					if(mCurPage > 2) {
						Toast.makeText(Kv6.this,R.string.no_more_room,Toast.LENGTH_SHORT).show();
					} else{
						Toast.makeText(Kv6.this,R.string.request_room,Toast.LENGTH_SHORT).show();
					}
				} else if(roomList.size() == 0) {
					if(mCurPage > 2) {
						Toast.makeText(Kv6.this,R.string.no_more_room,Toast.LENGTH_SHORT).show();
					} else{
						Toast.makeText(Kv6.this,R.string.request_room,Toast.LENGTH_SHORT).show();
					}
				} else {
					// Only a non-empty page reaches the adapter, so the first successful page
					// after a reset becomes the adapter's list.
					mAdapter.addData(roomList);
					mAdapter.notifyDataSetChanged();
				}

				
				break;
			case HANDLER_REQUEST_FAILED:
				Toast.makeText(Kv6.this,R.string.request_room,Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_v6);
        // The dialog is not cancelable because its showing state is what keeps onLoad from
        // starting a second request.
        mDialog = new ProgressDialog(this);
		mDialog.setMessage(Kv6.this.getString(R.string.loading_activity));
		mDialog.setCancelable(false);
		// Callbacks are registered before initView, because initView already triggers the first
		// room load.
		initV6Coop();
        initView();
        setTitle(getString(R.string.type_all));
        // The ad area rotates every 5000 ms with the custom in and out animations; the banner is
        // added only when Utils.isShowAD allows it.
        mAdLayout.setFlipInterval(5000);
		mAdLayout.setInAnimation(this, R.anim.filpper_anim_in);
		mAdLayout.setOutAnimation(this, R.anim.filpper_anim_out);
		mAdLayout.startFlipping();
		if(Utils.isShowAD())
			AdUtils.showBanner(this,mAdLayout);
        
    }
	
	@SuppressLint("WrongViewCast")
	private void initView(){
		mAdLayout = findViewById(R.id.viewFilpper);
		mRefreshGridView = findViewById(R.id.list);
	    mRefreshGridView.setHasFixedSize(true);
		mLayoutManager = new GridLayoutManager(this,2);
		mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		mRefreshGridView.setLayoutManager(mLayoutManager);
		mRefreshGridView.initView(Kv6.this,Quest_Method.ALL);
		mAdapter = new FinalAdapter(this);
		mRefreshGridView.setAdapter(mAdapter);
        mRefreshGridView.setOnLoadListener(this);
        
        // Loads the first page of the ALL category, which matches the initial mCurType and the
        // title set in onCreate.
        onLoad(Quest_Method.ALL);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_live, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if(item.getItemId() == R.id.menu_search) {
			doSearch();
		} else if(item.getItemId() == R.id.menu_all) {
			doOptionSelect(Quest_Method.ALL);
		} else if(item.getItemId() == R.id.menu_hao_shen_yin) {
			doOptionSelect(Quest_Method.HAO_SHEN_YIN);
		}  else if(item.getItemId() == R.id.menu_jin_bao) {
			doOptionSelect(Quest_Method.JIN_BAO);
		}   else if(item.getItemId() == R.id.menu_gao_xiao) {
			doOptionSelect(Quest_Method.GAO_XIAO);
		} else if(item.getItemId() == R.id.menu_lao_ke) {
			doOptionSelect(Quest_Method.LAO_KE);
		}else {
			// Items not handled here go to the framework, whose result is returned instead of
			// true.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	private void doOptionSelect(Quest_Method type) {
		if(type != mCurType) {
			mCurType = type;
			 // The old rooms are cleared and the grid refreshed before loading, and mCurPage is
			 // reset so the new category requests page 1. If a load is still showing its dialog,
			 // this onLoad call starts no request.
			 mAdapter.clearResult();
			 mAdapter.notifyDataSetChanged();
			 mRefreshGridView.initView(Kv6.this,type);
			 mCurPage = 0;
			 onLoad(type);
			 if(type == Quest_Method.ALL) {
				 setTitle(R.string.type_all);
			 } else if(type == Quest_Method.HAO_SHEN_YIN) {
				 setTitle(R.string.type_hao_shen_yin);
			 } else if(type == Quest_Method.JIN_BAO) {
				 setTitle(R.string.type_jin_bao);
			 } else if(type == Quest_Method.GAO_XIAO) {
				 setTitle(R.string.type_gao_xiao);
			 } else if(type == Quest_Method.LAO_KE) {
				 setTitle(R.string.type_lao_ke);
			 }
		}
	}
	
	private void doSearch() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.room_search, null);
		final EditText roomId = view.findViewById(R.id.room_id);
		
		builder.setView(view);
		// The button listener is passed as null here and replaced after show(), because getButton
		// only returns the button once the dialog is shown. This way a click with an empty field
		// leaves the dialog open.
		builder.setPositiveButton(R.string.room_search_confire,null);
		
		final AlertDialog alertDialog = builder.show();
		alertDialog.setCanceledOnTouchOutside(false);
		
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String rid = roomId.getEditableText().toString();
				// An empty room id is ignored and the dialog stays up; otherwise the dialog is
				// dismissed and the SDK enters the typed room.
				if(!rid.equals("")) {
					if(alertDialog != null)
						alertDialog.dismiss();
					V6Coop.getInstance().inRoomWithV6Login(Kv6.this, rid, "", false);
				}
				
			}
		});
	}
	
	private void initV6Coop () {
		// The callback fields must be built first, since the setters below receive them and would
		// otherwise get null.
		initV6Callback();
		//播放器重登录设置
		V6Coop.getInstance().setReLoginCallBack(reLoginCallBack);
		//设置播放器监听，以及获取关注和充值
		V6Coop.getInstance().setLoginAndLogoutCallBack(loginAndLogoutCallBack)
		.setCoopFollowCallBack(coopFollowCallBack)
		.setRechargeCallBack(rechargeCallBack)
		.setRoomLifecycleCallBack(roomLifecycleCallBack);
	}
	
	private void initV6Callback() {
		// On a re-login request the SDK re-enters the same room with the given rid and ruid,
		// passing true where the grid and the search pass false.
		reLoginCallBack = new ReLoginCallBack() {
			
			@Override
			public void reLogin(String rid,String ruid) {
				V6Coop.getInstance().inRoomWithV6Login(Kv6.this,rid,ruid,true);
			}
		};
		
		roomLifecycleCallBack = new RoomLifecycleCallBack() {
			
			@Override
			public void status(String state) {
				Log.i("", "RoomActivity: "+state);
			}
		};
		
		loginAndLogoutCallBack = new LoginAndLogoutCallBack() {
			
			@Override
			public void loginResult(boolean loginResult, String coopUid) {
				Log.i("", "MainActivity: 登录结果为"+loginResult);
			}
			
			@Override
			public void logoutResult(String coopUid) {
				Log.i("", "MainActivity: 注销账号"+coopUid);
			}
		};
		
		// Any follow-state change reloads the follow list, which is only logged or reported by
		// toast.
		coopFollowCallBack = new CoopFollowCallBack() {
			
			@Override
			public void refreshFollow(String coopUid,String rid, String ruid, boolean followState) {
				Log.i("", "rid = "+rid +" , ruid = "+ruid+",目前关注状态："+followState);
				getFollowLiveList();
			}
		};
		
		rechargeCallBack = new RechargeCallBack() {
			
			@Override
			public void result(int money, String orderId, String type,String coopUid) {
				// The recharge amount is sent to StatService as property "m" of the custom event
				// "buy6".
				Properties p = new Properties();
				p.setProperty("m",""+money);
				StatService.trackCustomKVEvent(Kv6.this, "buy6", p);
				Log.i("", "uid = "+coopUid+" ,type = "+type+" ,充值："+money+"元"+"成功");
			}

		};
	}
	
	private void getFollowLiveList() {

		V6Coop.getInstance().getFollowLiveList(new FollowListCallBack() {

			@Override
			public void result(String result) {
				Log.i("", "result = " + result);
				String resultStr = "";
				// Responses without "uid" are treated as an empty list and only an empty string is
				// logged. A JSON error keeps the lines built so far.
				if (result.contains("uid")) {
					try {
						JSONObject jsonLiving = new JSONObject(result);
						JSONArray jsonArray = jsonLiving.getJSONArray("followList");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = (JSONObject) jsonArray.get(i);
							// Each followed room adds a line such as "1: name    rid" followed by
							// a newline.
							resultStr += (i + 1) + ": " + object.getString("username") + "    " + object.getString("rid") + "\n";
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Counts occurrences of "uid" by splitting: "a uid b uid c" splits into 3
					// parts, giving 2.
					int livingCount = result.split("uid").length-1;
					Log.d("", "关注列表" + "(" + livingCount + ")");
				}
				Log.d("", resultStr);
			}

			@Override
			public void errorResult(String flag, String errorContent) {
				showToast(flag + ":" + errorContent);
			}

			@Override
			public void error(int errorCode) {
				showToast("错误代号：" + errorCode);
			}
		});
	
	}
	
	/**
	 * One Toast is reused, so a new message replaces the text of the current one instead of
	 * queuing behind it.
	 */
	public void showToast(String message) {
		if (mToast == null) {
			mToast = Toast.makeText(getApplicationContext(), message,Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}
	
	
	@Override
	public void onLoad(final Quest_Method quest_Method) {
		// Show Dialog
		if(mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
			new Thread(new Runnable() {
				 
				 @Override
				 public void run() {

					 	String category = "";
					 	// ALL sends an empty type parameter; the other categories map to fixed
					 	// type codes.
					 	switch(quest_Method) {
					 	case ALL:
					 		category = "";
					 		break;
					 	case HAO_SHEN_YIN:
					 		category = "u0";
							break;
					 	case JIN_BAO:
					 		category = "u1";
							break;
					 	case GAO_XIAO:
					 		category = "u2";
							break;
					 	case LAO_KE:
					 		category = "u3";
							break;
					 	}
					 	// The request time in seconds goes both into the URL and into the
					 	// signature, so the two must come from the same value.
					 	long tm = System.currentTimeMillis() / 1000;
					 	String md5 = getRequestMD5(tm);
						// The request asks for up to 50 rooms on page mCurPage+1.
						String url = AppConfig.V6_URL + "coop/pub/getLiveList.php?act=livelist&type=" +category+"&tm="+tm +"&coopsrc=YOUR_COOP_SRC&flag="+md5+"&limit=50&page="+(mCurPage+1);
						String retJson = httpGet(url);
						// A null body means the HTTP request threw, and the handler shows the
						// retry toast.
						if(retJson == null) {
							mHandler.sendEmptyMessage(HANDLER_REQUEST_FAILED);
						} else {
							V6JsonItem v6JsonItem = parserJson(retJson);
							if(v6JsonItem != null) {
								Message msg = mHandler.obtainMessage(HANDLER_REQUEST_SUCCESS, v6JsonItem);
								// The page counter advances only for a parsed response, and before
								// sending, so the handler already sees the new value.
								mCurPage++;
								Log.d("", "curpage = "+mCurPage);
								mHandler.sendMessage(msg);
							} else {
								mHandler.sendEmptyMessage(HANDLER_REQUEST_FAILED);
							}
						}
						// The dialog is dismissed on the UI thread whatever the outcome, which
						// lets the next onLoad run.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(mDialog != null)
									if(mDialog.isShowing())
										mDialog.dismiss();
							}
						});
				 }  
				 
			 }).start();
				
		}
		
	}
	
	/**
	 * Any Gson exception is swallowed and null is returned, so a malformed body is reported as a
	 * failed request.
	 */
	private V6JsonItem parserJson(String json) {
		Gson gson = new Gson();
		V6JsonItem v6JsonItem = null;
		try {
			v6JsonItem = gson.fromJson(json, V6JsonItem.class);
		} catch(Exception e) {
			
		}
		
		return v6JsonItem;
	}
	
	public static String getRequestMD5(long time) {
	     // The signature is the MD5 of a fixed prefix, the time in seconds and a fixed suffix,
	     // concatenated in that order.
	     String str = "YOUR_COOP_SRC" + time + "YOUR_REQUEST_SALT";
	     return stringToMD5(str);
	}
	
	/**
	 * Returns null if MD5 or UTF-8 is unavailable. Otherwise the 16-byte digest becomes 32
	 * lowercase hex characters.
	 */
	public static String stringToMD5(String string) {
		byte[] hash;

		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Masking with 0xFF turns signed bytes into 0..255, so -1 becomes "ff". Values below
			// 0x10 get a leading zero, so 0x0a becomes "0a" instead of "a".
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}

		return hex.toString();
	} 
	
	public static String httpGet(String url) {
		BufferedReader in = null;
		String page = null;
		StringBuffer sb = null;
		HttpClient client = null;
		try {
			client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);

			HttpParams httpPara = new BasicHttpParams();
			// Both connecting and waiting for data time out after 30000 ms, and a timeout comes
			// back as a null page through the IOException branch.
			int timeoutConn = 30000;
			HttpConnectionParams.setConnectionTimeout(httpPara, timeoutConn);
			int timeoutSocket = 30000;
			HttpConnectionParams.setSoTimeout(httpPara, timeoutSocket);
	        request.setParams(httpPara);

			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity(); 
			entity.getContentLength();
            InputStream is = entity.getContent();   
            
            sb = new StringBuffer();
            InputStreamReader isr = new InputStreamReader(is);   
            in = new BufferedReader(isr);   
            String readLine = new String("");   
            // readLine strips line terminators, so a multi-line body is joined into one line; this
            // leaves JSON parseable.
            while((readLine = in.readLine()) != null) {  
            	sb.append(readLine);   
            }   
            page = sb.toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		finally {
			// The reader is closed and the client's connection manager shut down on every path,
			// since each call creates its own client.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

				}
			}
			if (client != null)
				client.getConnectionManager().shutdown();
		}

		return page;
	}
	
	
	@Override  
    protected void onRestart() {  
        super.onRestart();  
    }  
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
    }  
}
