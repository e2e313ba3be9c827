/*
 * Map overlay that turns each StatusEntity into one item, built once in the constructor into
 * overlayItems, which the overridden count and item accessors read. A tap on an item opens
 * DisscussMapListActivity with that item's coordinates and a zoom value.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.eltanix.model.StatusEntity;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.k;
import com.ellaza.android.maps.l;
import com.ellaza.android.maps.y;

import java.util.ArrayList;
import java.util.List;

final class DiscussMapOverlay extends l<y> {
	private java.util.List<y> overlayItems = new ArrayList<y>();
	private Drawable marker;
	private Context context; 
	private int zoom = 12; 
	
    public DiscussMapOverlay(Drawable defaultMaker, Context context, List<StatusEntity> statuses) { 
    	super(DiscussMapOverlay.a(defaultMaker)); 
    	
    	marker=defaultMaker;
	    
        this.context = context; 
        
        
        for(int i = 0; i < statuses.size(); i++){
        	// Each coordinate is scaled by 1E6 and truncated to int, e.g. 39.9 becomes 39900000.
        	// Each item is given two empty strings.
        	k point = new k
        			((int) (Double.valueOf(statuses.get(i).getLatitude()) * 1E6),
					(int) (Double.valueOf( statuses.get(i).getLongitude()) * 1E6));
        	overlayItems.add(new y(point, "", ""));
        }
        
        b(); 
    } 
    
    @Override
    public int a() {
    	return overlayItems.size(); 
    } 

    @Override
    protected y a(int i) {
    	return overlayItems.get(i); 
    }

	@Override
    public void a(Canvas canvas, MapView mapView, boolean shadow){ 
		// always drawn without shadow
		super.a(canvas,mapView,false);
		super.a(marker);
    } 

    @Override
    protected boolean b(int index) {
    	a(overlayItems.get(index));
    	
    	
    	
    	Intent i = new Intent();
    	i.setClass(context, DisscussMapListActivity.class);
    	// Both values read from the item are divided by 1E6 and sent as doubles. zoom is the
    	// field's initial 12 and is never changed here.
    	i.putExtra("lng", overlayItems.get(index).a().b() / 1E6);
    	i.putExtra("lat", overlayItems.get(index).a().a() / 1E6);
    	i.putExtra("zoom", zoom);
    	context.startActivity(i);
    	
    	return true;
    }
         
}
