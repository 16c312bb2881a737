/*
 * Lets the user pick one of five filters for a cropped photo and returns the chosen image.
 * onCreate decodes the byte array passed in the "com.cyvitia.croppedPhoto" extra into sourceBitmap
 * and scales a 50×50 thumbnailBitmap from it. It then attaches one click listener to each preview
 * view and starts FilterGeneratorTask, which fills the previews from the thumbnail. A click
 * recomputes the chosen filter at full size from sourceBitmap, stores the result in selectedBitmap
 * and shows it in filterContainer. The confirm menu item saves selectedBitmap to a file, hands it
 * to CameraManagerWrapper and finishes with RESULT_OK.
 */
package com.cyvitia.controllers.takephoto.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.controllers.global.BaseProgressActivity;
import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.managers.SPONCameraManager;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;

public class FilterPickerActivity extends BaseProgressActivity {
    
    /**
     * sourceBitmap is the decoded photo at full size. thumbnailBitmap is a 50×50 copy read by
     * FilterGeneratorTask. selectedBitmap is the image shown in filterContainer and saved on
     * confirm. All three stay null when the extra is missing or cannot be decoded.
     */
    Bitmap sourceBitmap = null, thumbnailBitmap = null, selectedBitmap = null;
    /**
     * The task started at the end of onCreate, kept so that confirm can cancel it.
     */
    private AsyncTask<?, ?, ?> generatorTask;
     
    /**
     * filterContainer shows the current selection. filterPreview1 to filterPreview5 show, in
     * order, the unfiltered, grayscale, sepia, posterized and cyan previews, and
     * FilterGeneratorTask fills them.
     */
    ImageView filterContainer, filterPreview1, filterPreview2, filterPreview3, filterPreview4, filterPreview5;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        if(getIntent().hasExtra("com.cyvitia.croppedPhoto")){
            byte[] byteArray = getIntent().getExtras().getByteArray("com.cyvitia.croppedPhoto");
            // decodeByteArray returns null for data it cannot decode. The null check below then
            // leaves all three bitmaps null.
            Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            if(bmp != null) {
                sourceBitmap = bmp;
                // The thumbnail is scaled with filtering to a fixed 50×50 whatever the photo's
                // aspect ratio, so the previews of a non-square crop are stretched.
                thumbnailBitmap = Bitmap.createScaledBitmap(sourceBitmap, 50, 50, true);
                // Until a preview is clicked, the unfiltered photo counts as the selection, so
                // confirm works without an explicit choice.
                selectedBitmap = sourceBitmap;
            }
        }
        
        // The layout must be set before findViewById can find the views below.
        setContentView(LayoutResources.filter_picker);
        
        filterContainer = (ImageView) findViewById(ResourceIds.filter_container);
        filterContainer.setImageBitmap(sourceBitmap);
        
        filterPreview1 = (ImageView) findViewById(ResourceIds.filter_preview_1);
        filterPreview2 = (ImageView) findViewById(ResourceIds.filter_preview_2);
        filterPreview3 = (ImageView) findViewById(ResourceIds.filter_preview_3);
        filterPreview4 = (ImageView) findViewById(ResourceIds.filter_preview_4);
        filterPreview5 = (ImageView) findViewById(ResourceIds.filter_preview_5);
        
        
        // Each pass attaches one listener, with i from 0 to 4 mapping to filterPreview1 to
        // filterPreview5. Each listener reads sourceBitmap when it is clicked, not when it is
        // attached.
        for (int i=0; i<5; i++){
            switch (i){
            case 0: // Normal
                filterPreview1.setOnClickListener(new View.OnClickListener() {
                    @Override
                        public final void onClick(View v) {
                        // Restores the unfiltered photo. If no photo was decoded this sets the
                        // selection to null, which confirm then reports with a toast.
                        selectedBitmap = sourceBitmap;
                        filterContainer.setImageBitmap(selectedBitmap);
                    }
                });
                break;
            case 1: // grayscale with vignette
                filterPreview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                        public final void onClick(View v) {
                        Bitmap bmp = sourceBitmap;
                        // With no decoded photo, a click on a filter preview does nothing and the
                        // previous selection stays.
                        if(bmp == null) return;
                        {
                            // Each click allocates a new full-size bitmap and redoes the whole
                            // filter; nothing is cached between clicks.
                            Bitmap dest = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
                              
                              int w = bmp.getWidth();
                              int h = bmp.getHeight();
                                
                              int A, R, G, B;
                              int gray;
                                    
                              // Walks every pixel of the full-size photo inside the click handler,
                              // so the work grows with width × height: a 1000×1000 photo means one
                              // million iterations on the UI thread.
                              for(int x = 0; x < w; ++x) {
                                for(int y = 0; y < h; ++y) {
                                  A = Color.alpha(bmp.getPixel(x, y));
                                  R = Color.red(bmp.getPixel(x, y));
                                  G = Color.green(bmp.getPixel(x, y));
                                  B = Color.blue(bmp.getPixel(x, y));
                                  // Same weights as the grayscale preview: pure red (255, 0, 0)
                                  // gives 76.245, truncated to 76.
                                  gray = (int) ((0.299*R + 0.587*G + 0.114*B));
                                  
                                  dest.setPixel(x, y, Color.argb(A, gray, gray, gray));
                                }
                              }
                            
                              // The radius depends only on width. For a 1000×800 photo the centre
                              // is (500, 400) and the radius about 689.66, beyond the corner
                              // distance of about 640.3, so the corners stay partly visible. For
                              // an 800×1000 photo the radius is about 551.7, so the same corners
                              // turn fully black.
                              float grad_radius = (float) (dest.getWidth() / 1.45);
                              
                              RadialGradient gradient;
                              
                              gradient = new RadialGradient(dest.getWidth() / 2,
                                                              dest.getHeight() / 2,
                                                              grad_radius,
                                                              0x00000000,
                                                              0xff000000,
                                                              Shader.TileMode.CLAMP);
                              // Paint the vignette on a new image
                              Canvas canvas = new Canvas(dest);
                              // A black layer at alpha 1 of 255, blended over the filtered image
                              // before the gradient.
                              canvas.drawARGB(0x01, 0x00, 0x00, 0x00);
                              
                              Paint paint = new Paint();
                              paint.setAntiAlias(true);
                              paint.setColor(0xff000000);
                              paint.setShader(gradient);
                              
                              Rect rect = new Rect(0, 0, dest.getWidth(), dest.getHeight());
                              RectF rect_f = new RectF(rect);
                              
                              canvas.drawRect(rect_f, paint);
                              
                              // Take the vignette and remove everywhere else
                              paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                              // Redraws the bitmap over itself with SRC_IN, so the drawn colour
                              // survives only where the existing pixels carry alpha.
                              canvas.drawBitmap(dest, rect, rect, paint);
                              
                            // Replaces the previous selection, and the container now shows the new
                            // bitmap.
                            selectedBitmap = dest;
                            filterContainer.setImageBitmap(selectedBitmap);
                        }
                    }
                });
                break;
            case 2: // sepia
                filterPreview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                        public final void onClick(View v) {
                        Bitmap bmp = sourceBitmap;
                        if(bmp == null) return;
                            {
                              int w = bmp.getWidth();
                              int h = bmp.getHeight();
                              Bitmap bmpSrc = bmp;
                              Bitmap bmpSrc2 = Bitmap.createBitmap(w, h, bmpSrc.getConfig());
                              
                                    
                              int A, R, G, B;
                              int gray;
                                    
                              for(int x = 0; x < w; ++x) {
                                for(int y = 0; y < h; ++y) {
                                  A = Color.alpha(bmpSrc.getPixel(x, y));
                                  R = Color.red(bmpSrc.getPixel(x, y));
                                  G = Color.green(bmpSrc.getPixel(x, y));
                                  B = Color.blue(bmpSrc.getPixel(x, y));
                                  // Same weights as the sepia preview, so the full-size result
                                  // matches the thumbnail's tones.
                                  gray = (int) ((0.3*R + 0.59*G + 0.11*B));
                                  
                                  // The per-channel offsets lift even black: gray 0 gives (120,
                                  // 65, 10), so shadows turn brown rather than staying black.
                                  R = gray + 120;
                                  if(R > 255) R = 255;
                            
                                  G = gray + 65;
                                  if(G > 255) G = 255;
                            
                                  B = gray + 10;
                                  if(B > 255) B = 255;
                            
                                  bmpSrc2.setPixel(x, y, Color.argb(A, R, G, B));
                                }
                              }

                              
                              float grad_radius = (float) (bmpSrc2.getWidth() / 1.45);
                              
                              RadialGradient gradient;
                              
                              gradient = new RadialGradient(bmpSrc2.getWidth() / 2,
                                                            bmpSrc2.getHeight() / 2,
                                                            grad_radius,
                                                            0x00000000,
                                                            0xff000000,
                                                            Shader.TileMode.CLAMP);
                              // Paint the vignette on a new image
                              Canvas canvas = new Canvas(bmpSrc2);
                              canvas.drawARGB(0x01, 0x00, 0x00, 0x00);
                              
                              Paint paint = new Paint();
                              paint.setAntiAlias(true);
                              paint.setColor(0xff000000);
                              paint.setShader(gradient);
                              
                              Rect rect = new Rect(0, 0, bmpSrc2.getWidth(), bmpSrc2.getHeight());
                              RectF rect_f = new RectF(rect);
                              
                              canvas.drawRect(rect_f, paint);
                              
                              // Take the vignette and remove everywhere else
                              paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                              canvas.drawBitmap(bmpSrc2, rect, rect, paint);
                              
                            selectedBitmap =  bmpSrc2;
                            filterContainer.setImageBitmap(selectedBitmap);
                        }
                    }
                });
                break;
            case 3: // popart
                filterPreview4.setOnClickListener(new View.OnClickListener() {
                    @Override
                        public final void onClick(View v) {
                        Bitmap bmp = sourceBitmap;
                        if(bmp == null) return;
                        
                            {
                                int w = bmp.getWidth();
                                int h = bmp.getHeight();
                                
                                // The posterized output goes to a new bitmap; the source photo is
                                // only read.
                                Bitmap bmpSrc2 = Bitmap.createBitmap(w, h, bmp.getConfig());
                                
                                int A, R, G, B;
                                // Half of the 64-wide band, used to round each channel to the
                                // nearest band edge.
                                int half = 32;
                                
                                for(int x=0; x<w; x++){
                                    for(int y=0; y<h; y++){
                                        
                                        int pixel = bmp.getPixel(x,y);
                                        A = Color.alpha(pixel);
                                        R = Color.red(pixel);
                                        G = Color.green(pixel);
                                        B = Color.blue(pixel);
                                        
                                        R += half;
                                        // Rounds to the nearest multiple of 64, with 32 as the
                                        // threshold: 31 becomes 63, then 0, then -1, clamped to 0;
                                        // 32 becomes 64, then 64, then 63.
                                        R -= R % 64;
                                        R -= 1;
                                        if(R < 0) R = 0;
                        
                                        G += half;
                                        G -= G % 64;
                                        G -= 1;
                                        if(G < 0) G = 0;
                        
                                        B += half;
                                        B -= B % 64;
                                        B -= 1;
                                        if(B < 0) B = 0;
                        
                                        
                                        bmpSrc2.setPixel(x, y, Color.argb(A, R, G, B));
                                    }
                                }
                                
                                
                                
                                
                                
                              // Same vignette as the other full-size filters, centred on the
                              // posterized copy.
                              float grad_radius = (float) (bmpSrc2.getWidth() / 1.45);
                              
                              RadialGradient gradient;
                              
                              gradient = new RadialGradient(bmpSrc2.getWidth() / 2,
                                                              bmpSrc2.getHeight() / 2,
                                                              grad_radius,
                                                              0x00000000,
                                                              0xff000000,
                                                              Shader.TileMode.CLAMP);
                              // Paint the vignette on a new image
                              Canvas canvas = new Canvas(bmpSrc2);
                              canvas.drawARGB(0x01, 0x00, 0x00, 0x00);
                              
                              Paint paint = new Paint();
                              paint.setAntiAlias(true);
                              paint.setColor(0xff000000);
                              paint.setShader(gradient);
                              
                              Rect rect = new Rect(0, 0, bmpSrc2.getWidth(), bmpSrc2.getHeight());
                              RectF rect_f = new RectF(rect);
                              
                              canvas.drawRect(rect_f, paint);
                              
                              // Take the vignette and remove everywhere else
                              paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                              canvas.drawBitmap(bmpSrc2, rect, rect, paint);
                              
                                // From here the posterized full-size image is what confirm will
                                // save.
                                selectedBitmap = bmpSrc2;
                                filterContainer.setImageBitmap(selectedBitmap);
                        }
                        
                    }
                });
                break;
            case 4: // cyan tint
                filterPreview5.setOnClickListener(new View.OnClickListener() {
                    @Override
                        public final void onClick(View v) {
                        Bitmap bmp = sourceBitmap;
                        if(bmp == null) return;
                            {
                              int w = bmp.getWidth();
                              int h = bmp.getHeight();
                              Bitmap bmpSrc = bmp;
                              Bitmap bmpSrc2 = Bitmap.createBitmap(w, h, bmpSrc.getConfig());
                              
                                    
                              int A, R, G, B;
                              int gray;
                                    
                              for(int x = 0; x < w; ++x) {
                                for(int y = 0; y < h; ++y) {
                                  A = Color.alpha(bmpSrc.getPixel(x, y));
                                  R = Color.red(bmpSrc.getPixel(x, y));
                                  G = Color.green(bmpSrc.getPixel(x, y));
                                  B = Color.blue(bmpSrc.getPixel(x, y));
                                  // Same gray computation as sepia; only the offsets below differ.
                                  gray = (int) ((0.3*R + 0.59*G + 0.11*B));
                                  
                                  // Black still maps to (40, 82, 87), a dark teal, because the
                                  // offsets are added before the cap.
                                  R = gray + 40;
                                  if(R > 255) R = 255;
                            
                                  G = gray + 82;
                                  if(G > 255) G = 255;
                            
                                  B = gray + 87;
                                  if(B > 255) B = 255;
                            
                                  bmpSrc2.setPixel(x, y, Color.argb(A, R, G, B));
                                }
                              }

                              
                              float grad_radius = (float) (bmpSrc2.getWidth() / 1.45);
                              
                              RadialGradient gradient;
                              
                              gradient = new RadialGradient(bmpSrc2.getWidth() / 2,
                                                            bmpSrc2.getHeight() / 2,
                                                            grad_radius,
                                                            0x00000000,
                                                            0xff000000,
                                                            Shader.TileMode.CLAMP);
                              // Paint the vignette on a new image
                              Canvas canvas = new Canvas(bmpSrc2);
                              canvas.drawARGB(0x01, 0x00, 0x00, 0x00);
                              
                              Paint paint = new Paint();
                              paint.setAntiAlias(true);
                              paint.setColor(0xff000000);
                              paint.setShader(gradient);
                              
                              Rect rect = new Rect(0, 0, bmpSrc2.getWidth(), bmpSrc2.getHeight());
                              RectF rect_f = new RectF(rect);
                              
                              canvas.drawRect(rect_f, paint);
                              
                              // Take the vignette and remove everywhere else
                              paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                              canvas.drawBitmap(bmpSrc2, rect, rect, paint);
                              
                            // From here the cyan-tinted full-size image is what confirm will save.
                            selectedBitmap = bmpSrc2;
                            filterContainer.setImageBitmap(selectedBitmap);
                        }
                    }
                });
                break;

            }
        }
        // execute() returns the task itself, which is kept for cancelling. It starts only after
        // every listener is attached, and the previews appear once its Runnable runs on the UI
        // thread.
        generatorTask = new FilterGeneratorTask(this).execute();
        
    }
     

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the confirm item handled below.
        getSupportMenuInflater().inflate(IdResources.filter_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        // Starts as true, so the confirm item counts as handled whether or not a bitmap is
        // selected.
        boolean isHandledInternally = true;
        
        int itemId = item.getItemId();
        
        // Only the confirm item is handled here; the branch needs a non-null selection.
        if (itemId == ResourceIds.menu_filter_picker_confirm){
            
            if (selectedBitmap != null){
                
                // Cancel the preview generation task unless it was already cancelled
                if (generatorTask.isCancelled() == false){
                    // cancel(true) asks for the running thread to be interrupted, and has no
                    // effect once the task has finished.
                    generatorTask.cancel(true);
                }
                
                // Saves the full-size selected bitmap to a file and stores that file's URI in the
                // static field SPONCameraManager.latestImageUri, where other code can read it.
                SPONCameraManager.latestImageUri = Uri.fromFile(SPONCameraManager.saveBitmapToImageFile(selectedBitmap));
                
                // The bitmap itself is passed through a static setter, not through the result
                // Intent; the Intent only names CameraManagerWrapper as its component.
                CameraManagerWrapper.setPendingFilteredPhoto(selectedBitmap);
                Intent cameraManagerWrapperIntent = new Intent(FilterPickerActivity.this, CameraManagerWrapper.class);
                FilterPickerActivity.this.setResult(RESULT_OK, cameraManagerWrapperIntent);
                FilterPickerActivity.this.finish();
                
            }
            else {
                // Reached only when no photo was decoded, since every selection path either copies
                // sourceBitmap or derives a new bitmap from it.
                Toast.makeText(getApplicationContext(), StringIds.select_image_filter, Toast.LENGTH_SHORT).show();
            }
            
        }
        else {
            // Items not handled here are passed up to super
            isHandledInternally = super.onOptionsItemSelected(item);
        }
        
        // Returns true for confirm, and otherwise whatever the superclass decided.
        return (isHandledInternally);
    }

}
