/*
 * Builds a table of symbol keys over four rows of eight: three full rows, then a fourth with six
 * keys and an OK button spanning two columns. Each key gets a SymbolClickListener that inserts its
 * symbol into inputField. The listeners read the shared audioManager and silent fields to decide
 * whether to play a sound. The OK button is only exposed through getOkButton, which leaves its
 * action to the caller.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.ralsalia.hz.unionpay.plugin.common.ViewFactory;

public final class SymbolKeyboard extends TableLayout
{  
  /**
   * Four rows of eight symbols. The last two entries of the fourth row are empty strings that
   * never become keys, because the build loop stops after six keys on that row.
   */
  private String[][] keys;  
  private Context mContext;  
  /**
   * inputField, audioManager and silent are package-private so that SymbolClickListener can read
   * and update them.
   */
  EditText inputField;  
  AudioManager audioManager;  
  boolean silent;  
  private Button okButton;
  
  public SymbolKeyboard(Context context, EditText inputField, AudioManager audioManager, boolean silent)
  {    
    super(context);    
    this.keys = new String[][] { 
    	new String[] { "~", "`", "!", "@", "#", "$", "%", "＆"}, 
    	new String[] { "*", "(", ")", "_", "-", "+", "{", "}"}, 
    	new String[] { "[", "]", "|", "\\", "/", ";", ":", "?"}, 
    	new String[] { "\"", "'", "<", ">", ",", ".", "", ""}
     };    
    
    this.mContext = context;    
    this.inputField = inputField;    
    this.audioManager = audioManager;    
    this.silent = silent;    
    buildKeys();  
  }  
  
  private void buildKeys()  
  {    
	KeyboardMetrics metrics = new KeyboardMetrics(this);
    // Declared outside the loop so that, after the loop, it still points at the fourth row, where
    // the OK button is added.
    TableRow row = null;    
    for (int i = 0; i < 4; i++)   
    {      
      row = new TableRow(this.mContext);     
      for (int j = 0; j < 8; j++)      
      {        
        TableRow.LayoutParams params = new TableRow.LayoutParams();        
        params.height = metrics.height;        
        params.width = metrics.width;        
        params.leftMargin = metrics.leftMargin;        
        
        // The first key of each row gets a wider left margin than the 1-unit gap between keys.
        if (j == 0)          
        params.leftMargin = metrics.firstLeftMargin;         
        
        // the last row only holds six keys; the OK button fills the rest
        if ((i == 3) && (j > 5)) 
        	break; 
        
        Button btn = new Button(this.mContext);
        btn.setGravity(Gravity.CENTER);
        btn.setText(this.keys[i][j]);       
        btn.setTextSize(20);
        btn.setLayoutParams(params);        
        // The system click sound is turned off because SymbolClickListener plays its own sound
        // depending on the silent flag.
        btn.setSoundEffectsEnabled(false);
        // StateListDrawable uses the first state that matches, so the pressed image must come
        // before the catch-all empty state.
        StateListDrawable stateDrawable=new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed},UserInfoView.loadNinePatch(this.mContext, "keyboard/button_h.9.png"));
        stateDrawable.addState(new int[]{},UserInfoView.loadNinePatch(this.mContext, "keyboard/button.9.png"));
        btn.setBackgroundDrawable(stateDrawable);
        btn.setOnClickListener(new SymbolClickListener(this, this.keys[i][j]));                
        row.addView(btn);      
      }      
      this.addView(row);    
    }    
    
    this.okButton = ViewFactory.createButton(this.mContext, "确定", 20, Color.WHITE, 
			new String[]{"keyboard/ok_h.9.png","keyboard/ok.9.png"});
    okButton.setSoundEffectsEnabled(false);
    TableRow.LayoutParams params = new TableRow.LayoutParams();        
    params.height = metrics.height;        
    params.width = metrics.spanWidth;        
    params.leftMargin = metrics.leftMargin;        
    // Spanning two columns with spanWidth makes the OK button fill the two cells left empty in the
    // fourth row.
    params.span = 2;
    okButton.setLayoutParams(params);
    
    row.addView(okButton);   
  }  
  
  /**
   * Gets the AudioManager through the "audio" service name only when none is held yet. The
   * keyboard is then silent for any ringer mode other than 2.
   */
  public final void updateSilentMode()  {    
    if (this.audioManager == null)     
      this.audioManager = ((AudioManager)this.mContext.getSystemService("audio"));    
    
    this.silent = this.audioManager.getRingerMode() != 2;  
  }
  
  /**
   * No click listener is attached to this button here, so the caller has to give OK its action.
   */
  public final Button getOkButton()
  {
	  return this.okButton;
  }
}
