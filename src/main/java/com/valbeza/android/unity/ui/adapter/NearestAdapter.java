/*
 * Lists nearby places from a list of Result objects. Each row shows the place name and its
 * straight-line distance from a fixed point given to the constructor. One row layout serves the
 * whole adapter, picked from mRes: list_item_nearest for "Masjid" and restrnt for anything else.
 * Binding works out the distance with distFrom, formats it with mToKm, and sets a click listener
 * that passes the place's coordinates and name to a map app through a geo: URI.
 */
package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.locationutility.placemodel.Result;
import com.valbeza.android.unity.utility.GPSTracker;

import java.math.BigDecimal;
import java.util.List;

public class NearestAdapter extends RecyclerView.Adapter<NearestAdapter.CustomViewHolder> {

    private final List<Result> mList;
    private final Context mContext;
    private int mType;
    private String mRes;
    /**
     * Origin for every distance, taken once from the constructor, so the distances do not follow
     * later location changes.
     */
    double latitude,longitude;
	GPSTracker gps;
        
    public NearestAdapter( Context context,double latitude,double longitude,List<Result> list,int mType,String mRes) {
       
    	    this.mList = list;
            this.mContext = context;
            this.latitude=latitude;
            this.longitude=longitude;
            this.mType = mType;
            this.mRes = mRes;       
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
            // The comparison is exact and case-sensitive, so "masjid" gets the restrnt layout.
            if(mRes.equals("Masjid"))
               view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_nearest, parent, false);
            else
               view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restrnt, parent, false);
            return new CustomViewHolder(view);
    	
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
            //setting data over views
    	gps=new GPSTracker(mContext);
        	holder.mTvTitle.setText(mList.get(position).getName());
        	 holder.mLlMain.setOnClickListener(new View.OnClickListener() {

 				@Override 
 				public void onClick(View arg0) {
 					// Builds geo:lat,lng?q=lat,lng(name), which asks a map app for a labelled pin
 					// at the place; lat 10.5, lng 20.25 and name X give
 					// geo:10.5,20.25?q=10.5,20.25(X).
 					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
 						    Uri.parse("geo:"+mList.get(position).getGeometry().getLocation().getLat()+","+mList.get(position).getGeometry().getLocation().getLng()+"?q="+mList.get(position).getGeometry().getLocation().getLat()+","+mList.get(position).getGeometry().getLocation().getLng()+"("+ mList.get(position).getName() +")"));
 						mContext.startActivity(intent);
 				}
    			 
    		 });
       // All four coordinates are narrowed to float first; the distance in metres goes through
       // mToKm and gets a "Km" suffix, so 111195 m shows as "111.Km".
       holder.mDistnc.setText(mToKm(distFrom((float)latitude, (float)longitude,(float) mList.get(position).getGeometry().getLocation().getLat(), (float)mList.get(position).getGeometry().getLocation().getLng()))+"Km");
    	
    }

    @Override
    public int getItemCount() {
    	// A null list counts as zero rows.
    	return (null != mList ? mList.size() : 0);
       
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView mIvType;
        protected TextView mTvTitle,mDistnc;
        protected  LinearLayout mLlMain;

        public CustomViewHolder(View view)
        {
            super(view);
            this.mIvType = (ImageView) view.findViewById(R.id.ivType);
            this.mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.mLlMain = (LinearLayout) view.findViewById(R.id.llMain);
            this.mDistnc = (TextView) view.findViewById(R.id.tvmeters);
        }
    }
    /**
     * Haversine great-circle distance on a sphere of radius 6,371,000 m: a is the squared
     * half-chord and c the central angle in radians, so earthRadius * c is in metres. Points one
     * degree of latitude apart give dLat ≈ 0.017453, c ≈ 0.017453 and about 111,195 m.
     */
    public float distFrom(float lat1, float lng1, float lat2, float lng2) {
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                   Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                   Math.sin(dLng/2) * Math.sin(dLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        float dist = (float) (earthRadius * c);

        return dist;
        }
    /**
     * Divides by 1000 and keeps at most four characters of the plain decimal text, cutting rather
     * than rounding: 850 m gives "0.85", 12,345 m gives "12.3" and 111,195 m gives "111.".
     */
    public String mToKm(float Mts)
    {
    	  // This is float division widened to double afterwards, so the text carries float
    	  // rounding digits, such as 0.8500000238418579 for 850 m, before it is cut.
    	  double whole = Mts/1000;

          String part = BigDecimal.valueOf(whole).toPlainString();
          // Keep at most four characters of the kilometre value
          if (part.length() > 4)
              part = part.substring(0,4);
          return part;
    }
}
