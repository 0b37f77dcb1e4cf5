/*
 * Shows a centred dialog in which a merchant adds or edits a price quote for one product: new or
 * used condition, a price type from a spinner, a remark, a price and a stock status. initDialog
 * splits the cached price types into new and used lists, starts two requests that answer through
 * MyHandler, and builds the views. The product-quote answer fills the spinner, binds the button
 * and radio listeners and preselects any existing quote. Choosing a price type fills the fields
 * from the matching existing quote. Submit checks the input with checkData, sends the update and
 * calls NotifyCall two seconds after a success.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.t1zhaohuo.ConfigMain;
import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.BussMain;
import com.app.t1zhaohuo.my_activity.MySetNoticeActivity;
import com.app.t1zhaohuo.ui.Item;
import com.util.JsonUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BussBaoJiaUploadDialog {

	/**
	 * Null until initDialog gets far enough to build it; showDialog checks for null, but the
	 * setters below do not.
	 */
	Dialog ad; 
	Context context;
	TextView  btn_cancle,btn_submit,stock_notice,dialog_cankao_price;
	
	TextView  dialog_title3;
	
	private Spinner spinner;  
	private ArrayAdapter<Item> adapter;  	
	/**
	 * Static, so every instance shares these lists, and each init call replaces them.
	 */
	private static List<Item> price_type_list_quanxin  = null;  
	private static List<Item> price_type_list_ershou  = null;
	
	EditText price_type_remark,price;	
	TextView price_type_remark_view,price_view;	
	
	/**
	 * Static and fetched only while null, so the full price-type list is loaded once and then
	 * reused by every later dialog.
	 */
	private  static List<Map<String, String>> total_price_type_list = null;
	/**
	 * Existing quotes for this product, filled by MyHandler; the spinner listener searches it, so
	 * it must be set before any selection is handled.
	 */
	private List<Map<String, String>> total_buss_price_type_baojia_list = null;
	private String is_erp = "1";
	private String is_erp_yuanfeng_product = "1";
	private String product_id = "";
	private String pid0 = "1" ;
	private String pid1 = "9" ;
	private String pid2 = "10" ;
	private String pid3 = "11" ;
	private String pid4 = "12" ;
	private String title_name;
	
	private Map<String, String> avg_price_map = null;
	
	RadioGroup radioGroup_stock,radioGroup_is_all_new;

	/**
	 * The field is also changed by the radio listener and by MyHandler, and it decides which list
	 * the spinner listener indexes.
	 */
	private String is_all_new = "0"; // 0:全新,1:二手
	private String stock_status = "0"; // 0:确认有货，2:有货，1:无货

	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * creates this object.
	 */
	MyHandler myHandler;
	
	/**
	 * Entries whose is_all_new is "0" go to the new list and all others, including a missing
	 * value, go to the used list.
	 */
	private void init(){
		System.out.println("正在初始化所有的价格类型！");
		price_type_list_quanxin  = new ArrayList<Item>();
		price_type_list_ershou  = new ArrayList<Item>();
		if (total_price_type_list==null) {
			total_price_type_list =  BussMain.getTotalPriceTypeList();
		}
		Item my_item;
		for (int i = 0; i < total_price_type_list.size(); i++) {
			String is_all_new = total_price_type_list.get(i).get("is_all_new");
			my_item = new Item(total_price_type_list.get(i).get("id"),total_price_type_list.get(i).get("name"));
			
			if ("0".equals(is_all_new)) {
				price_type_list_quanxin.add(my_item);//全新
			}else {
				price_type_list_ershou.add(my_item);//二手
			}
		}
	}
	
	 public  BussBaoJiaUploadDialog(Context context){
		this.context = context; 
		myHandler = new MyHandler();
	}
	
	/**
	 * The requests start before the views are looked up, and MyHandler uses those views. So their
	 * replies must be handled only after this method returns, for example on the same looper
	 * thread.
	 */
	public void initDialog(String product_id,String pid0,String pid1,String pid2,String pid3,String pid4,String title_name,String is_erp,String is_erp_yuanfeng_product){
		
		this.init();
		this.product_id=product_id;
		this.pid0=pid0;
		this.pid1=pid1;
		this.pid2=pid2;
		this.pid3=pid3;
		this.pid4=pid4;
		this.title_name=title_name;
		this.is_erp = is_erp;
		this.is_erp_yuanfeng_product = is_erp_yuanfeng_product;
		
		try {
			// Passes the current is_all_new field, which is "0" for a fresh dialog but keeps
			// whatever value a previous call left.
			BussMain.get_total_price_list(myHandler, ConfigMain.parent_buss_id,pid0,pid1,pid2,pid3,pid4,is_all_new,product_id,is_erp);
			BussMain.getAvgPriceByWxImport(myHandler,pid0,pid1,pid2,pid3,pid4);
			
			// Any exception below is printed and swallowed, which can leave ad null or only partly
			// set up.
			ad = new Dialog(context, R.style.DialogTheme);
	        View dialog_view = View.inflate(context, R.layout.dialog_buss_upload_baojia, null);
			ad.setContentView(dialog_view);
			Window dialogWindow = ad.getWindow();
	        DisplayMetrics d = new DisplayMetrics(); 
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
			// The dialog takes 80% of the screen width, for example 864 px on a 1080 px wide
			// screen.
			int dialog_width = (int) (d.widthPixels * 0.8);
	        WindowManager.LayoutParams lp = ad.getWindow().getAttributes();
	        lp.width = dialog_width;
	        dialogWindow.setAttributes(lp);
	        //设置弹出框的位置
	        dialogWindow.setGravity(Gravity.CENTER);
	        
	        spinner  = ad.findViewById(R.id.spinner);
	        dialog_cankao_price  = ad.findViewById(R.id.dialog_cankao_price);
			stock_notice  = ad.findViewById(R.id.stock_notice);
			((TextView) ad.findViewById(R.id.dialog_title1)).setText(title_name);
			// This is the same view as price_type_remark below, and price_view is the same view as
			// price; the two names are used interchangeably.
			price_type_remark_view  = ad.findViewById(R.id.price_type_remark);
			price_view  = ad.findViewById(R.id.price);
			
			btn_submit  = ad.findViewById(R.id.dialog_add_update_bt);
			btn_cancle  = ad.findViewById(R.id.dialog_cancel_bt);
			dialog_title3  = ad.findViewById(R.id.dialog_title3);
			price_type_remark  = ad.findViewById(R.id.price_type_remark);
			price  = ad.findViewById(R.id.price);
			
			radioGroup_stock  = ad.findViewById(R.id.radioGroup_stock);
			radioGroup_is_all_new  = ad.findViewById(R.id.radioGroup_is_all_new);
			// With is_erp "0" the condition and stock radio groups are hidden. The remark uses
			// INVISIBLE, so it still takes up its space, and the price may be left empty.
			if ("0".equals(is_erp)) {
				radioGroup_is_all_new.setVisibility(View.GONE);
				dialog_cankao_price.setPadding(0, 10, 10, 10);
				price_type_remark.setVisibility(View.INVISIBLE);//隐藏备注
				price.setHint("商品价格，填写为自己价，不填为同步价");
				radioGroup_stock.setVisibility(View.GONE);
				stock_notice.setPadding(0, 25, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void showDialog() {
		if (ad != null && !ad.isShowing()) {
			ad.show();
		}
	}
	
	public void setPositiveButton(String text, View.OnClickListener listener) {
		  
	}
	
	/**
	 * Runs only when the product-quote reply arrives, so until then the buttons do nothing.
	 */
	private void bindButtonLisnerter(){
		 btn_cancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ad.dismiss();
				}
		});
		 
		dialog_title3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ConfigMain.checkWxUserLoginAndBuss()){
					Intent intent = new Intent(context,MySetNoticeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("notice_type", 2);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		 
		 // update_product_price is called directly on the click thread and returns its result as a
		 // string.
		 btn_submit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(!checkData())return;
					Item selected_item=(Item) spinner.getSelectedItem();
					String update_price_type_id = selected_item.getId();
					System.out.println("update_price_type_id="+update_price_type_id);
					String result = BussMain.update_product_price(product_id,ConfigMain.parent_buss_id,pid0,pid1,pid2,pid3,pid4,is_all_new,update_price_type_id,price_type_remark.getText().toString(),price.getText().toString(),stock_status,is_erp);
					// Only a numeric result above zero counts as success. "-2" gets its own
					// message, and any other result shows nothing and leaves the dialog open.
					if(StringUtil.checkNumber(result)&&(Integer.parseInt(result)>0)){
						ToastUtil.makeText(context, "恭喜，操作成功");
						ad.dismiss();
		                // The caller's refresh callback runs 2000 ms after the dialog closes.
		                new Handler().postDelayed(new Runnable() {  
		                    public void run() {  
		                        //execute the task
		                    	if(mNotifyCall!=null)mNotifyCall.notifyData();
		                    	
		                    }  
		                }, 2000); 
		      
					}else if("-2".equals(result)){
						ToastUtil.makeText(context, "操作失败，已存在对应类型的商品");
					}
				}
		 });
	}
	
	
	
	/**
	 * The checks run in order and only the first failing one is shown. For example, a merchant
	 * without a store ID gets the store message even if the price is also empty.
	 */
	private boolean checkData() {
		String output = "";
		Item selected_item=(Item) spinner.getSelectedItem();
		String name = selected_item.getName();
		String price_type_remark_str = price_type_remark.getText().toString();
		String price_str = price.getText().toString();
		//未入驻商家时不能上传报价
		if(!StringUtil.checkStr(ConfigMain.my_own_buss_id)){
			output = "您还没有入驻商家，无法上传报价";
			
		}else if("自定义备注".equals(name)&&!StringUtil.checkStr(price_type_remark_str)){
			output = "请输入备注信息，最多10个字符";
			
		}else if("1".equals(is_erp)&&(!StringUtil.checkStr(price_str))){
			output = "请输入商品价格，且必须大于等于0";
		}
		
		if(StringUtil.checkStr(output)){
			ToastUtil.makeText(context, output);
			return false;
		}
		return true;
	}
	
	/**
	 * Shows the reference price only when the reply map has an avg_price key; otherwise the label
	 * is hidden.
	 */
	private void show_avg_price(){
		if(avg_price_map!=null&&avg_price_map.containsKey("avg_price")){
			String avg_price_str = avg_price_map.get("avg_price");
			dialog_cankao_price.setText("参考价："+avg_price_str);
			dialog_cankao_price.setVisibility(View.VISIBLE);
		}else{
			dialog_cankao_price.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Uses ad directly, so it must be called after initDialog has built the dialog.
	 */
	public void setCanceledOnTouchOutside(boolean v) {	
		ad.setCanceledOnTouchOutside(v);
	}
	
	public void setCancleAble(boolean v) {
		ad.setCancelable(v);
	}
	
	/**
	 * Each call makes a new adapter and listener, and the spinner's old selection is lost.
	 */
	private void initSpinner(List<Item> target_price_type_list){
		adapter = new ArrayAdapter<Item>(context, R.layout.custom_spiner_text_item, target_price_type_list);  
	    //设置下拉列表的风格  
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
	    //将adapter 添加到spinner中  
	    spinner.setAdapter(adapter);  
	    //添加事件Spinner事件监听    
	    spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
	}
	
	
	/**
	 * The stock buttons map to stock_status codes: confirmed in stock "0", in stock "2", and any
	 * other button "1" for out of stock.
	 */
	private void bindRadioLisnerter(){
		radioGroup_stock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
			public void onCheckedChanged(RadioGroup group, int checkedId) { 
				if (checkedId == R.id.radioButton_confirm_has_stock) {
					stock_status = "0";
					stock_notice.setText(ConfigMain.upload_baojia_confirm_stock_notice);
					stock_notice.setVisibility(View.VISIBLE);
				}else if (checkedId == R.id.radioButton_has_stock) {
					stock_status = "2";
					stock_notice.setText("只能上传有货商品");
					stock_notice.setVisibility(View.VISIBLE);
				} else {
					stock_status = "1";
					stock_notice.setText("");
					stock_notice.setVisibility(View.GONE);
				}
			}

		});
		
		radioGroup_is_all_new.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
			public void onCheckedChanged(RadioGroup group, int checkedId) { 
				System.out.println("radioGroup_is_all_new="+checkedId);
				// is_all_new is set before the adapter is replaced, so the spinner listener
				// indexes the same list the adapter now shows.
				if (checkedId == R.id.radioButton_quanxin) {
					show_avg_price();
					is_all_new = "0"; //全新
					initSpinner(price_type_list_quanxin);
				}else {
					dialog_cankao_price.setVisibility(View.GONE);
					is_all_new = "1";//二手
					initSpinner(price_type_list_ershou);
				}
			}
		});
		
	}
	
	//进来后设定默认的全新,是否现货，报价类型和价格
	private void init_total_default_data(){
		
		System.out.println("total_buss_price_type_baojia_list="+total_buss_price_type_baojia_list);
		// Only the first quote decides the condition and the preselected price type.
		if (total_buss_price_type_baojia_list!=null&&total_buss_price_type_baojia_list.size()>0) {
			 btn_submit.setText("修改");
			 
			 Map<String,String> baojia_item_map = total_buss_price_type_baojia_list.get(0);
			 String is_all_new = baojia_item_map.get("is_all_new");
			 String price_type_conf_id = baojia_item_map.get("price_type_conf_id");
			 if ("0".equals(is_all_new)) {
				 // Checking a different button runs the condition listener, which swaps in the
				 // matching adapter before the search below.
				 radioGroup_is_all_new.check(R.id.radioButton_quanxin);
			 }else{
				 radioGroup_is_all_new.check(R.id.radioButton_ershou); 
			 }
			 
			 //开始设置选中的TAG
			 Item my_item=null;
			 int count = adapter.getCount();
			 // If no entry has the saved price_type_conf_id, the selection stays as it was.
			 for (int i = 0; i < count; i++) {
				 my_item = adapter.getItem(i);
				 if(price_type_conf_id.equals(my_item.getId())){
					 spinner.setSelection(i);
					 return;
				 }
			 }	
			 
		 }else{
			  btn_submit.setText("新增");
		 }
	}
	
	/**
	 * bindButtonLisnerter sets its own cancel listener when the product data arrives, so a
	 * listener set here before then is replaced.
	 */
	public void setNegativeButton(String tvCancle,
			View.OnClickListener onClickListener) {
		btn_cancle.setText(tvCancle);
		btn_cancle.setVisibility(View.VISIBLE);
		btn_cancle.setOnClickListener(onClickListener);
	}
	
	public class MyHandler extends Handler {
		public MyHandler() {
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {			 
				Bundle b = msg.getData();		 
				System.out.println("b222="+b);
				// The action key tells the two request replies apart; replies with other actions
				// are ignored.
				String result = b.getString("result");///有数据返回
				String action = b.getString("action");
				
				if("getProductByBussInfo_wx".equals(action)) {	
					System.out.println("getProductByBussInfo_wx");
					total_buss_price_type_baojia_list = JsonUtil.getListFromJson(result);
					
					// The spinner starts on the used list only when there is exactly one quote and
					// it is used. Any other case, including an empty list, starts on the new list.
					if (total_buss_price_type_baojia_list.size()==1&&"1".equals(total_buss_price_type_baojia_list.get(0).get("is_all_new"))) {
						adapter = new ArrayAdapter<Item>(context, R.layout.custom_spiner_text_item, price_type_list_ershou);
						is_all_new = "1";
						
					}else {
						adapter = new ArrayAdapter<Item>(context, R.layout.custom_spiner_text_item, price_type_list_quanxin);
						is_all_new = "0";

					}
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner.setAdapter(adapter);	
					spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
					
					// Listeners are bound here, after the adapter and quote list exist. The
					// defaults are applied last because they can fire these listeners.
					bindButtonLisnerter();
					bindRadioLisnerter();
					
					init_total_default_data();
				}else if("getAvgPriceByWxImport".equals(action)) {	
					System.out.println("getAvgPriceByWxImport");
					avg_price_map = JsonUtil.getMapFromJson(result);
					show_avg_price();
				}
				
			}
		}
		
	
	/**
	 * Reads the item from the list chosen by is_all_new, not from the adapter, so both must refer
	 * to the same list or the position points at the wrong item.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
	  
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Item selected_item = null;
			if("0".equals(is_all_new)){
				 selected_item = price_type_list_quanxin.get(position);
			}else{
				 selected_item = price_type_list_ershou.get(position);
			}
			System.out.println("SpinnerSelected.ID="+selected_item.getId()+",Name="+selected_item.getName()+",is_all_new="+is_all_new);
			// The custom-remark type allows up to 10 characters and every other type allows 5,
			// matching the hint text.
			if("自定义备注".equals(selected_item.getName())){
				price_type_remark.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
				price_type_remark.setHint("备注，最多10个字符");
				
			}else{
				price_type_remark.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
				price_type_remark.setHint("备注，最多5个字符");
			}
			
				Map<String, String> map = getBaojiaPriceByPriceTypeId(selected_item.getId());
				String is_confirm_have_stock="";
				if (map!=null) {
					is_confirm_have_stock = map.get("is_confirm_have_stock");
				
				}
				System.out.println("SpinnerSelected.map="+map);
				//只有数值相等，且需要确认是否可以出现货的时候，才用此
				if (map!=null&&map.size()>0&&StringUtil.checkStr(is_confirm_have_stock)) {
					price_view.setText(map.get("price"));
					price_type_remark_view.setText(map.get("price_type_remark"));
					
					// This local shadows the stock_status field. The field changes only through
					// the radio listener when a check below changes the selected button.
					String stock_status = map.get("stock_status");
					if("0".equals(is_erp)){
						stock_notice.setText("该商品来自T1进销存，若想使用同步价，请勿填入价格");
						stock_notice.setVisibility(View.VISIBLE);
						// For ERP products, the spinner and remark stay visible only when
						// is_erp_yuanfeng_product is "0".
						if(!"0".equals(is_erp_yuanfeng_product)){
							spinner.setVisibility(View.GONE);//非元丰产品时隐藏价格类型及备注
							price_type_remark.setVisibility(View.GONE);
						}
					}else{
						if("0".equals(stock_status)){//有现货
							// Stock status "0" with is_confirm_have_stock "0" selects the
							// confirmed button; any other confirm value selects plain in stock.
							if ("0".equals(is_confirm_have_stock)) {
								radioGroup_stock.check(R.id.radioButton_confirm_has_stock);
								stock_notice.setText(ConfigMain.upload_baojia_confirm_stock_notice);
								stock_notice.setVisibility(View.VISIBLE);
							}else {
								radioGroup_stock.check(R.id.radioButton_has_stock);
								stock_notice.setText("只能上传有货商品");
								stock_notice.setVisibility(View.VISIBLE);
							}
						}else {
							radioGroup_stock.check(R.id.radioButton_no_stock);
							stock_notice.setText("");
							stock_notice.setVisibility(View.GONE);
						}
					}	
					
					btn_submit.setText("修改");
				}else{
					btn_submit.setText("新增");
					price_view.setText("");
					price_type_remark_view.setText("");
					// A new quote always starts on the confirmed-in-stock choice with its notice.
					radioGroup_stock.check(R.id.radioButton_confirm_has_stock);
					stock_notice.setText(ConfigMain.upload_baojia_confirm_stock_notice);
					stock_notice.setVisibility(View.VISIBLE);
				}
		}
	    public void onNothingSelected(AdapterView<?> parent) {
	    }
	}
	
	/**
	 * Returns the first quote that matches both the price-type ID and the current is_all_new, or
	 * null when none does.
	 */
	private Map<String, String> getBaojiaPriceByPriceTypeId(String price_type_id){
		Map<String, String> temp_map;
		String temp_is_all_new;
		String conf_id;
		for (int i = 0; i < total_buss_price_type_baojia_list.size(); i++) {
			temp_map = total_buss_price_type_baojia_list.get(i);
			conf_id = temp_map.get("price_type_conf_id");
			temp_is_all_new = temp_map.get("is_all_new");
			if(temp_is_all_new.equals(is_all_new)&&price_type_id.equals(conf_id)){
				return temp_map;
			}
		}
		return null;
		
	}
	
	/**
	 * Any exception is ignored, including the one thrown when the dialog was never built.
	 */
	public void dismiss() {
		try {
			ad.dismiss();
		} catch (Exception e) {
		}

	}
	
	/**
	 * Optional; when it is null, a successful submit just closes the dialog.
	 */
	private NotifyCall mNotifyCall;
	public void setNotifyCall(NotifyCall mNotifyCall){
		this.mNotifyCall = mNotifyCall;
	}
	
	/**
	 * Implemented by the caller to reload its data after a quote is saved.
	 */
	public  interface NotifyCall { //定义的接口
  		public void notifyData(); //定义的方法
	}
}
