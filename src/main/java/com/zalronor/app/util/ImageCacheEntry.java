package com.zalronor.app.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final class ImageCacheEntry
{
  SoftReference<Bitmap> bitmap;
  int count;

  ImageCacheEntry()
  {
  }
}
