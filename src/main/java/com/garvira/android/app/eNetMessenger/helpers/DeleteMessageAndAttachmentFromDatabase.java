/*
 * Deletes a message row and, if that succeeds, the attachment files it owns and its attachment
 * rows. The id and direction come from the current row of the given cursor, which is closed
 * afterwards. A file on disk is removed only when no other attachment row refers to the same path;
 * if the file itself is missing, an "enc_" copy in the same folder is removed instead. Failures to
 * delete show a long toast, while success is only logged.
 */
package com.garvira.android.app.eNetMessenger.helpers;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.data.MyDatabase;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteMessageAndAttachmentFromDatabase
{
	public DeleteMessageAndAttachmentFromDatabase(Cursor msg, Context context)
	{
		// The cursor must already be positioned on a row; both values are read before it is
		// closed.
		int id = msg.getInt(msg.getColumnIndex("id"));

		MyDatabase myDatabase = MyDatabase.getSingletonInstance(context);

		int inOrNot = msg.getInt(msg.getColumnIndex("direction"));
		// A result of -1 stops everything, leaving attachment files and rows untouched and showing
		// no toast.
		int msg_res = myDatabase.deleteMsgFromDatabase(id, inOrNot);
		// Closes the caller's cursor in every case, so the caller must not use it afterwards.
		msg.close();

		if(msg_res != -1)
		{
			Cursor attachment = myDatabase.fetchAllAttachmentsForMsg(id);

			if(attachment != null && attachment.moveToFirst())
			{
				while (!attachment.isAfterLast())
				{
					String path = attachment.getString(attachment.getColumnIndex("path"));
					// This message's own attachment rows still exist at this point, so the check
					// finds a duplicate only when another row shares the path; a shared file is
					// kept.
					if (!GdUtils.areThereMoreThanOneAttachmentsInTheDatabase(path, context))
					{
						File oldFile = new File(path);
						if (oldFile.exists())
						{
							if (!oldFile.delete())
							{
								Toast.makeText(context, "Failed to delete attachment!", Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							// fall back to the encrypted copy of the attachment
							String oldPMPath = GdUtils.getPath(path);
							// A path whose folder is /a and whose name is b.jpg gives
							// /a/enc_b.jpg.
							String oldFilePath = oldPMPath + "/enc_" + GdUtils.getFileName(path);
							File oldPMFile = new File(oldFilePath);
							if (oldPMFile.exists())
							{
								if(!oldPMFile.delete())
								{
									Toast.makeText(context, "Failed to delete attachment!", Toast.LENGTH_LONG).show();
								}
							}
						}
					}

					attachment.moveToNext();
				}

				// Runs only when the cursor had at least one row; with no attachments the message
				// stays deleted and this call is skipped.
				int attachment_res = myDatabase.deleteAttachmentFromDatabase(id);
				
				Logger gdLog = LoggerFactory.getLogger(this.getClass());
				
				if(attachment_res != -1)
				{
					gdLog.info("Msg and its attachment deleted successfully from database");
				}
				else
				{
					gdLog.info("Error deleting attachment");
					// The message row is already deleted by now, so only its attachment rows are
					// left behind.
					Toast.makeText(context, "Failed to delete message!", Toast.LENGTH_LONG).show();
				}
			}
			// Closed whether or not any rows were found.
			if (attachment != null)
			{
				attachment.close();
			}
		}
	}
}
