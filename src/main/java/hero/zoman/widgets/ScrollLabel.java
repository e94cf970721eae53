/*
 * A TextView that scrolls queued text tips horizontally as a ticker, driving itself as a Runnable
 * posted to its own message queue. appendTips queues a tip, adds one pass and starts the loop if
 * idle; run moves one pixel per tick and swaps in the next tip when the current one has fully
 * left. Once the pass count reaches the target, or a null or empty tip arrives, the queue is
 * cleared and the view hidden.
 */
package hero.zoman.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

 public class ScrollLabel extends TextView implements Runnable {
	 /**
	  * Passes to show before stopping; each appended tip adds one to this.
	  */
	 private int scrollTimes = 0; // loop times

	 /**
	  * Delay in milliseconds between one-pixel steps.
	  */
	 private int scrollSpeed = 6; // scroll speed

	 private int scrollCount = 0;

	 /**
	  * Horizontal scroll offset in pixels, starting at minus the view width so text enters from
	  * the right edge.
	  */
	 private int scrollPosition = 0;

	 private int textWidth = 0;

	 private boolean isScrolling = false;
					
	 private boolean isFirst = true;

	 private ArrayList<String> tipsArray = new ArrayList<String>(); // tips

	
	 public ScrollLabel(Context context, AttributeSet attrs) {

	        super(context, attrs);
	 }

	 public void setScrollTimes( int times){
		 scrollTimes = times;
	 }

	 public void setScrollSpeed(int speed){
		 scrollSpeed = speed;
	 }

	 public void appendTips( String tips){
		 if(tips!=null&&tips.compareTo("")!=0){
			 tipsArray.add(tips);
			 scrollTimes++;

			 if(!isScrolling)
			 	startToRun();
		 }
		 else{ // stop scroll
			 stopRun();
		 }
	 }

	 private int getTextWidth(String text) {
	  		Paint paint = this.getPaint();
	  		if(text==null||text.compareTo("0")==0)
	  			text = getText().toString();

	  		if(text == null) textWidth = 0;
	  		else textWidth = (int)paint.measureText(text);

	  		return textWidth;
	 }

	 public void startToRun(){
		 isScrolling = true;
		 setEllipsize(null);
		 // Measures the first queued tip before run removes and shows it.
		 getTextWidth(tipsArray.get(0));

		 // Removing pending posts first keeps only one scroll loop running.
		 removeCallbacks(this);
		 this.post(this);
		 if(this.getVisibility()==View.GONE)
			 this.setVisibility(VISIBLE);
	 }

	 public void stopRun(){
		 isScrolling = false;
		 isFirst = true;
		 this.scrollTimes = 0;
		 this.scrollCount = 0;
		 tipsArray.clear();

		 this.setVisibility(View.GONE);
		 removeCallbacks(this);
	 }


	 public void run() {
		  if(isFirst){
			  isFirst = false;
		 	  scrollPosition = -getWidth();
		 	  scrollTo(scrollPosition, 0);
		 	  setText(tipsArray.remove(0));
		  }

		  scrollPosition++;
		  scrollTo(scrollPosition, 0);

		  // A pass ends once the whole text has left the left edge; for a 300 px view and 500 px
		  // text that is 800 ticks, about 4.8 s at 6 ms.
		  if( scrollPosition>=textWidth){
			  scrollCount++;

			  scrollPosition = -getWidth();
			  if( !tipsArray.isEmpty() ){
				  this.setText("");
				  scrollTo(scrollPosition, 0);
				  this.append(tipsArray.remove(0));
				  setEllipsize(null);
				  // With null, the width of the newly shown text is measured.
				  getTextWidth(null);
			  }

			  if( scrollCount>=scrollTimes ){
				  stopRun();
			  }
		  }

		  // Once stopRun clears isScrolling, no further tick is posted.
		  if( isScrolling )
	 		  postDelayed(this, scrollSpeed);

	 }

	 @Override
	 protected void onDraw(Canvas canvas) {
	  		super.onDraw(canvas);
	 }

	 /**
	   * determine the scroll textview is auto focus
	   * 
	   */
	 @Override
	 public boolean isFocused() {

	  		// Always reporting focus.
	  		return true;
	 }

	 @Override
	 public void setVisibility(int visible){
		 super.setVisibility(visible);
	 }
	}
