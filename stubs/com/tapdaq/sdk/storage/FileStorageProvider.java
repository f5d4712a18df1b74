package com.tapdaq.sdk.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the SDK core's file storage: files in the app's files folder. */
public class FileStorageProvider
{
	private File	mDir;

	private FileStorageProvider(Context context)
	{
		mDir = context.getFilesDir();
	}

	public static FileStorageProvider getInstance(Context context)
	{
		return new FileStorageProvider(context);
	}

	public void saveFile(String key, byte[] data) throws IOException
	{
		try (FileOutputStream out = new FileOutputStream(new File(mDir, key)))
		{
			out.write(data);
		}
	}

	public Bitmap loadImage(String key)
	{
		File file = new File(mDir, key);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
