package com.zxing.luminance;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Luminance source over a cropped region of a row-major array of one luminance byte
 * per pixel. It does not support rotation.
 */
public final class CroppedLuminanceSource extends LuminanceSource {
	
	private final byte[] data;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;
  
  /**
   * Only the right and bottom edges of the crop are tested. imgData is kept by reference, so later
   * writes to it show through.
   */
  public CroppedLuminanceSource(byte[] imgData,int imgWidth,int imgHeight,int cropLeft,int cropTop,int cropWidth,int cropHeight){
    super(cropWidth,cropHeight);

    if(cropLeft + cropWidth > imgWidth || cropTop + cropHeight > imgHeight){
      throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    }

    this.data=imgData;
    this.dataWidth=imgWidth;
    this.dataHeight=imgHeight;
    this.left=cropLeft;
    this.top=cropTop;
  }

  @Override
  public byte[] getRow(int y,byte[] row){
	if(y < 0 || y >= getHeight()){
	  throw new IllegalArgumentException("Requested row is outside the image: " + y);
	}
	int w=getWidth();
	// A caller buffer is reused when it is long enough. Callers must use the returned array, which
	// may be new.
	if(row == null || row.length < w){
	  row=new byte[w];
	}
	// Index of the row's first pixel in the full image. For y=2, top=10, dataWidth=640, left=5 it
	// is 12*640+5=7685.
	int offset=(y + top) * dataWidth + left;
    System.arraycopy(data,offset,row,0,w);
    return row;
  }

  @Override
  public byte[] getMatrix(){
    int width=getWidth();
    int height=getHeight();

    // If the caller asks for the entire underlying image, give them the original data
    // without copying.
    if(width == dataWidth && height == dataHeight){
      // This returns the backing array itself, so writing into the result changes the source
      // image.
      return data;
    }

    int area=width * height;
    byte[] matrix=new byte[area];
    int inputOffset=top * dataWidth + left;

    // If the width matches the full width of the underlying data, perform a single copy.
    if (width == dataWidth) {
      // Full-width rows are contiguous in data, so the whole crop is one run of area bytes
      // starting at row top.
      System.arraycopy(data,inputOffset,matrix,0,area);
      return matrix;
    }

    // Otherwise copy one cropped row at a time.
    byte[] yuv=data;
    for(int y=0;y<height;y++){
      int outputOffset=y * width;
      System.arraycopy(yuv,inputOffset,matrix,outputOffset,width);
      inputOffset+=dataWidth;
    }
    return matrix;
  }

  public Bitmap toGreyscaleBitmap(){
	int width=getWidth();
    int height=getHeight();
    int[] pixels=new int[width * height];
    byte[] yuv=data;
    int inputOffset=top * dataWidth + left;
    
    for(int y=0;y<height;y++){
      int outputOffset=y * width;
      for(int x=0;x<width;x++){
        // The mask turns the signed byte into 0 to 255.
        int grey=yuv[inputOffset + x] & 0xff;
        // Multiplying by 0x010101 puts grey into red, green and blue. For example, 0x80 gives
        // opaque 0xFF808080.
        pixels[outputOffset + x]=0xFF000000 | (grey * 0x00010101);
      }
      inputOffset+=dataWidth;
    }

    Bitmap bitmap=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels,0,width,0,0,width,height);
    return bitmap;
  }
}
