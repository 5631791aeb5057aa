/*
 * Builds a purchase list: a fixed image header, a title row, one row per product and a confirm
 * button at the end. The constructor pads the caller's list with three empty items so that list
 * positions line up with these rows. Tapping the button asks the host for its selected products,
 * shows a wait dialog and moves to a pool thread, which checks login and then requests a prepaid
 * order and opens WeChat Pay. Every toast and the dialog dismissal are posted back to the
 * main-thread handler.
 */
package com.star.app.tvhelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.ui.view.HaloDialog;
import com.star.app.tvhelper.activity.LoginNewActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.PreOrderData;
import com.star.app.tvhelper.domain.vo.PurchaseInformationVO;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.ui.shanxi.wxapi.WXPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 产品商品界面适配器
 */

public class ProductPurchaseAdapter extends BaseAdapter
{
	/** 列表项类型，顶部图片 */
	private static final int TYPE_IMAGE = 0;

	/** 列表项类型，标题 */
	private static final int TYPE_TITLE = 1;

	/** 列表项类型，底部按钮 */
	private static final int TYPE_BUTTON = 2;

	/** 列表项类型，普通产品项 */
	private static final int TYPE_NORMAL = 3;

	private final int NOTPAY = 1;

	/** 产品数据 **/
	private List<PurchaseInformationVO> mProductData;

	/** 上下文 */
	private Context mContext;

	/** 确定商品选择接口 */
	private IProductPurchaseSelectedItems iProductPurchaseSelectedItems;

	/**
	 * The context must both implement the selection interface and be an Activity, because of the
	 * cast here and the later startActivityForResult. The padding goes into the caller's list
	 * itself: with 3 products the list grows to 6, index 0 is the image, 1 the title, 2 to 4 the
	 * products and 5 the button.
	 */
	public ProductPurchaseAdapter(Context context, List<PurchaseInformationVO> data)
	{
		this.mContext = context;
		this.mProductData = data;
		iProductPurchaseSelectedItems = (IProductPurchaseSelectedItems) context;
		/** 填充用于占位的数据数据 */
		mProductData.add(0, new PurchaseInformationVO());
		mProductData.add(1, new PurchaseInformationVO());
		mProductData.add(mProductData.size(), new PurchaseInformationVO());
	}

	@Override
	public int getCount()
	{
		return mProductData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mProductData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * 根据位置返回列表项类型
	 */
	@Override
	public int getItemViewType(int position)
	{
		// Only the position decides the type, so this mapping depends on the three padding items
		// added by the constructor.
		if (position == 0)
		{
			return TYPE_IMAGE;
		} else if (position == 1)
		{
			return TYPE_TITLE;
		} else if (position == mProductData.size() - 1)
		{
			return TYPE_BUTTON;
		} else
		{
			return TYPE_NORMAL;
		}
	}

	@Override
	public int getViewTypeCount()
	{
		// Must count the four types above, whose values 0 to 3 stay below this count as the list
		// view requires, so that recycled views are only handed back to rows of the same type.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder holder = null;
		ViewHolderImage holderImage = null;
		ViewHolderButton holderButton = null;
		ViewHolderTitle holderTitle = null;

		int type = getItemViewType(position);
		// The view tag keeps a different holder class for each type; this works because the list
		// view only recycles a view into a row of the type it was built for.
		if (convertView == null)
		{

			switch (type)
			{
			case TYPE_IMAGE:
				convertView = View.inflate(mContext, R.layout.product_purchase_image_item, null);
				holderImage = new ViewHolderImage();
				holderImage.imageView = (ImageView) convertView.findViewById(R.id.product_purchase_image);
				convertView.setTag(holderImage);
				break;
			case TYPE_TITLE:
				convertView = View.inflate(mContext, R.layout.product_purchase_title_item, null);
				holderTitle = new ViewHolderTitle();
				convertView.setTag(holderTitle);
				break;
			case TYPE_BUTTON:
				convertView = View.inflate(mContext, R.layout.product_purchase_button_item, null);
				holderButton = new ViewHolderButton();
				holderButton.button = (Button) convertView.findViewById(R.id.product_purchase_btn);
				convertView.setTag(holderButton);
				break;
			case TYPE_NORMAL:
				convertView = View.inflate(mContext, R.layout.product_purchase_listview_item, null);
				holder = new ViewHolder();
				holder.mProductTotalPrice = (TextView) convertView.findViewById(R.id.product_purchase_total_price);
				holder.mProductDescription = (TextView) convertView.findViewById(R.id.product_purchase_description);
				holder.mCheckBox = (ImageView) convertView.findViewById(R.id.product_purchase_checkbox);
				holder.mItemParent = (LinearLayout) convertView.findViewById(R.id.product_purchase_listview_item_ll);
				convertView.setTag(holder);
				break;
			default:
				break;
			}

		} else
		{
			switch (type)
			{
			case TYPE_IMAGE:
				holderImage = (ViewHolderImage) convertView.getTag();
				break;
			case TYPE_TITLE:
				holderTitle = (ViewHolderTitle) convertView.getTag();
				break;
			case TYPE_BUTTON:
				holderButton = (ViewHolderButton) convertView.getTag();
				break;
			case TYPE_NORMAL:
				holder = (ViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		
		switch (type)
		{
		case TYPE_IMAGE:
			/**使用资源文件里的图片*/
			holderImage.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.product_purchase_image)) ;
			break;
		case TYPE_TITLE:
			holderTitle.mProductTitle = (TextView) convertView.findViewById(R.id.product_purchase_title);
			break;
		case TYPE_BUTTON:
			// A new listener is set on each bind of the button row, and it reads the host's
			// current selection only when tapped.
			holderButton.button.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					List<PurchaseInformationVO> products = iProductPurchaseSelectedItems.getSelectedItems();
					if (null != products && products.size() > 0)
					{
						/** 成功确认后，弹出长等待框 */
						HaloDialog.showWaitDialog(mContext, true,
								mContext.getResources().getString(R.string.weixin_pay_waiting_dialog));
						// Only the first selected product is paid for, even when more than one is
						// selected.
						PurchaseInformationVO product = products.get(0);
						Log.i("star", product.getTotalPrice() + "");
						getOrderAndPay(product);
					} else if (null != products && products.size() == 0)
					{
						// A null selection shows no toast and starts no payment.
						runOnMainUIThread(mContext.getResources().getString(
								R.string.product_purchase_vo_no_select_error));
					}

				}
			});
			break;
		case TYPE_NORMAL:
			// Rows without products take one price-unit string and rows with products take
			// another; the price and description text are built the same way in both branches.
			if (mProductData.get(position).getProducts() == null)
			{
				holder.mProductTotalPrice.setText(mContext.getResources().getString(R.string.product_price)
						+ mProductData.get(position).getTotalPrice()
						+ mContext.getResources().getString(R.string.traffic_price_unit));
				holder.mProductDescription.setText(mProductData.get(position).getDescription() + "");
			} else
			{
				holder.mProductTotalPrice.setText(mContext.getResources().getString(R.string.product_price)
						+ mProductData.get(position).getTotalPrice()
						+ mContext.getResources().getString(R.string.product_traffic_price_unit));
				holder.mProductDescription.setText(mProductData.get(position).getDescription() + "");
			}
			// The last product row sits just above the button, at size minus 2 (index 4 when the
			// list holds 6), and gets a plain white background instead of the bottom-line
			// drawable.
			if (position == mProductData.size()-2)
			{
				holder.mItemParent.setBackgroundColor(Color.WHITE);
			} else {
				holder.mItemParent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.common_group_bottom_line_click_new_bg));
			}
			break;

		default:
			break;
		}

		return convertView;
	}

	class ViewHolderImage
	{
		ImageView imageView;
	}

	class ViewHolderTitle
	{
		TextView mProductTitle;
	}

	class ViewHolderButton
	{
		Button button;
	}

	class ViewHolder
	{
		/** 产品总价显示 */
		TextView mProductTotalPrice;
		/** 商品简介显示 */
		TextView mProductDescription;
		/** 是否勾选 **/
		ImageView mCheckBox;
		/** 每一项父控件 */
		LinearLayout mItemParent;
	}

	/**
	 * 在主线程中显示toast
	 * 
	 * @param msg
	 */
	private void runOnMainUIThread(final String msg)
	{

		// Posting to the main handler lets this be called from the payment thread, where no toast
		// can be shown directly.
		MainUIHandler.handler().post(new Runnable()
		{
			public void run()
			{
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 根据选中的产品，在后台线程中检查登录状态，已登录则请求微信支付。
	 * 
	 * @param checkedItem
	 */
	private void getOrderAndPay(final PurchaseInformationVO checkedItem)
	{

		// The login check and the order request run on a pool thread. When the user is not logged
		// in, checkLogIn has already closed the dialog and started the login screen, so the task
		// just ends.
		TVHelperServiceFactory.threadPoolUtil.poolExecute(new Runnable()
		{

			@Override
			public void run()
			{

				UserInfo userInfo = checkLogIn();
				if (userInfo == null)
				{
					return;
				}
				payMoneyByWeiXin(checkedItem);
			}
		});

	}

	/**
	 * 根据用户选中的产品，请求微信预支付订单，如果成功则把带有订单信息的实体传微信，微信那边
	 * 进行相关支付。
	 * 
	 * @param checkedItem
	 */
	private void payMoneyByWeiXin(PurchaseInformationVO checkedItem)
	{
		try
		{
			PreOrderData orderData = TVHelperServiceFactory.tvHelperServiceFactory.getProductOrderService()
					.requestPrePayOrder(checkedItem);
			// Waits 1.5 s after the order request returns, on success and on failure alike, before
			// the wait dialog is closed.
			SystemClock.sleep(1500);
			dismissDialog();
			if (null != orderData)
			{
				IWXAPI api = WXAPIFactory.createWXAPI(mContext, orderData.getAppId());
				// WeChat Pay opens only when the app is installed and supports the API; otherwise
				// the user gets a toast and no payment starts.
				if (api.isWXAppInstalled() && api.isWXAppSupportAPI())
				{
					WXPay weixinPayUtil = new WXPay();
					weixinPayUtil.payInWX(mContext, orderData);
				} else
				{
					runOnMainUIThread(mContext.getResources().getString(R.string.weixin_not_installed));
				}
			} else
			{
				runOnMainUIThread(mContext.getResources().getString(R.string.preorder_failed));
			}
		} catch (Exception e)
		{
			SystemClock.sleep(1500);
			dismissDialog();
			// Each of four known exception message values selects its own toast; any other message
			// is only logged, and the dialog has already been closed.
			if ("9".equals(e.getMessage()))
			{
				runOnMainUIThread(mContext.getResources().getString(R.string.product_already_purchase_error));
			} else if ("10".equals(e.getMessage()))
			{
				runOnMainUIThread(mContext.getResources().getString(R.string.traffic_package_purchase_error));
			} else if ("11".equals(e.getMessage()))
			{
				runOnMainUIThread(mContext.getResources().getString(R.string.need_update_apk));
			} else if ("12".equals(e.getMessage()))
			{
				runOnMainUIThread(mContext.getResources().getString(R.string.already_puchase_package));
			}
			Log.e("star", getClass().getSimpleName() + ":payMoneyByWeiXin(PurchaseInformationVO checkedItem)"
					+ e.toString());
		}

	}

	/**
	 * 在主线程中关闭等待框
	 */
	private void dismissDialog()
	{
		// Posting with zero delay moves the dismissal onto the main thread, because callers run on
		// the payment thread.
		MainUIHandler.handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				HaloDialog.dismissWaitDialog();
			}
		}, 0);
	}

	/**
	 * 检查登录状态，未登录时跳转到登录界面
	 */

	private UserInfo checkLogIn()
	{
		UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();
		if (userInfo == null)
		{
			/** 取消掉正在加载中的等待框 */
			dismissDialog();
			/** 如果用户未登录，那么跳转到登录界面 */
			Intent intent = new Intent(mContext, LoginNewActivity.class);
			// The extra tells the login screen where it was opened from, and request code 1
			// returns the result to this Activity.
			intent.putExtra("isFromProductPurchaseActivity", true);
			((Activity) mContext).startActivityForResult(intent, 1);
			runOnMainUIThread(mContext.getResources().getString(R.string.product_purchase_login_first));

		}
		return userInfo;
	}

}
