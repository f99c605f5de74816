/*
 * Draws one video's large thumbnail centred, with a large play icon over it. Until an image is
 * available it shows the loading GIF. Once an image is set, each draw swaps in VideoInfo's large
 * icon when one exists. While there is no image, it adopts the large icon as soon as
 * getCheckLoadingImage is true and the icon is non-null.
 */
package com.torsato.englishgrammar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.torsato.englishgrammar.GifView;
import com.torsato.englishgrammar.model.VideoInfo;
import com.torsato.englishgrammar.screen.R;

import java.io.IOException;

public class PlayImageDraw  extends View {

	private Bitmap image;
	LinearLayout bgLayout;
	VideoInfo videoInfo;
	public static boolean checkImageLoading=false;
	GifView loadingGifView;
	
	public PlayImageDraw(final Context context, final LinearLayout pLayout,VideoInfo pVideoInfo) {
		super(context);
		bgLayout = pLayout;
		videoInfo = pVideoInfo;
		try {
			loadingGifView = new GifView(context.getAssets().open("loading.gif"), this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	@SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas) {
		
		if (image != null) {
			// The large icon from VideoInfo takes priority over any bitmap passed to setImage.
			if(videoInfo.getLargeIcon()!=null){
				image = videoInfo.getLargeIcon();
			}
			canvas.drawBitmap(image, ((getWidth() - image.getWidth()) >> 1), ((getHeight() - image.getHeight()) >> 1),
					null);
			Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.playiconbig);
			canvas.drawBitmap(b, ((getWidth() - b.getWidth()) >> 1), ((getHeight() - b.getHeight()) >> 1), null);
		} else {
			loadingGifView.onDraw(canvas);
			// The icon adopted here is drawn only on a later onDraw call, since this call has
			// already drawn the GIF.
			if(videoInfo.getCheckLoadingImage() && videoInfo.getLargeIcon()!=null){
				image = videoInfo.getLargeIcon();
			}
			
		}
	}

}
