/*
 * Models one chat message and converts it between a JSON wire form and local fields. fromJson and
 * fillFields read the type name and set the content. For voice or image messages they also write
 * media to a timestamp-named file under RECORD_DIR or PHOTO_DIR, either with decodeToFile from
 * base64 or through a background thumbnail request. toJson goes the other way: it reads voice and
 * image files back to base64 with fileToBase64 and stamps a send time. Type strings are entries of
 * TYPE_NAMES, and the integer type constants are their indexes.
 */
package app.chat;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.yooyang.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {

	/**
	 * Each code is the index of its name in TYPE_NAMES, and both the typeCode constructor and
	 * getTypeCode depend on that pairing, so the two lists must change together.
	 */
	public static final int TEXT_TYPE = 0;
	public static final int VOICE_TYPE = 1;
	public static final int IMAGE_TYPE = 2;
	public static final int LIKE_TYPE = 3;
	public static final int ATTENTION_TYPE = 4;
	public static final int FACE_TYPE = 5;
	public static final int VISITOR_TYPE = 6;
	public static final int NOTICE_TYPE = 7;
	public static final int RESPOND_FROM_TYPE = 8;
	public static final int PUSH_RESPOND_TYPE = 9;
	/**
	 * These keys match the literal JSON field names that fromJson and toJson write and read.
	 */
	public static final String KEY_CONTENT = "content";
	public static final String KEY_TYPE = "type";
	public static final String KEY_TIMELONG = "timelong";
	public static final String KEY_THUMBNAIL = "thumbnail";
	public static final String KEY_FILE_PATH = "filePath";
	public static final String KEY_FILE_CONTENT = "fileContent";
	public static final String KEY_SEND_TIME = "sendTime";
	private static final int BUFFER_SIZE = 1024 * 32;
	private static final String LOG_TAG = "Msg";
	public static final String[] STATUS_NAMES = { "success", "refused", "fail", "wait"};

	public static final String[] TYPE_NAMES = { "text", "voice", "image","like", "attention", "face","vistor", "communityNotice", "respondFrom", "pushrespond"};

	public static final String[] DIRECTION_NAMES = { "IN", "OUT" };


	/**
	 * Linear search over TYPE_NAMES. An unknown or null name returns 0, the same as text: "video"
	 * gives 0 while "face" gives 5.
	 */
	public static int typeIndexOf(String string) {
		int index = 0;
		for (String str : TYPE_NAMES) {
			if (TextUtils.equals(string, str)) {
				return index;
			}
			index++;
		}
		return 0;
	}

	private final String emptyValue = null;
	int duration;
	String filePath;
	String remoteUrl;
	public String type;
	String content;

	public ChatMessage() {
	}

	public void setDuration(int time) {
		this.duration = time;
	}

	public String getContent() {
		return content;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Only the first eight names map to codes. respondFrom, pushrespond, null or any other string
	 * give -1, so callers must handle -1.
	 */
	public int getTypeCode() {
		if (TYPE_NAMES[TEXT_TYPE].equals(type)) {
			return TEXT_TYPE;
		} else if (TYPE_NAMES[VOICE_TYPE].equals(type)) {
			return VOICE_TYPE;
		} else if (TYPE_NAMES[IMAGE_TYPE].equals(type)) {
			return IMAGE_TYPE;
		} else if (TYPE_NAMES[LIKE_TYPE].equals(type)) {
			return LIKE_TYPE;
		} else if (TYPE_NAMES[ATTENTION_TYPE].equals(type)) {
			return ATTENTION_TYPE;
		}else if (TYPE_NAMES[FACE_TYPE].equals(type)) {
			return FACE_TYPE;
		} else if (TYPE_NAMES[VISITOR_TYPE].equals(type)){
			return VISITOR_TYPE;
		} else if(TYPE_NAMES[NOTICE_TYPE].equals(type)) {
			return NOTICE_TYPE;
		} else {
			return (-1);
		}
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Msg [msg=" + content + ", type=" + type + ", time=" + duration
				+ ", filePath=" + filePath + "]";
	}

	/**
	 * 将文件转成base64 字符串
	 * 
	 * @param path 文件路径
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	public static String fileToBase64(String path) throws Exception {
		Log.d(LOG_TAG, "file2String path=" + path);
		byte[] data = null;
		FileInputStream input = new FileInputStream(new File(path));
		try {
		byte[] buff = new byte[1024];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int num = 0;
		// Copies in 1 KB chunks into memory, so the whole file is held before encoding; a
		// 3000-byte file takes reads of 1024, 1024 and 952 bytes.
		while ((num = input.read(buff)) != -1) {
			out.write(buff, 0, num);
		}
		data = out.toByteArray();
		Log.i(LOG_TAG, "file2String data=" + new String(data));
		// Base64.DEFAULT wraps the output with a newline every 76 characters.
		String string = Base64.encodeToString(data, Base64.DEFAULT);
		out.close();
		Log.d(LOG_TAG, "file2String string=" + string);
		return string;
		} finally {
			// The input stream is closed even if reading or encoding throws. A missing file throws
			// from the stream constructor, before the try is entered.
			input.close();
		}
	}

	public String getFilePath() {
		return filePath;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * 新录音的地址
	 * 
	 * @return
	 */
	public  String newVoicePath() {
		// Names the file by the current milliseconds, so two calls within the same millisecond
		// return the same path.
		return RECORD_DIR + "/" + System.currentTimeMillis();
	}

	/**
	 * 接受到的消息中，如果是文件则采用此地址来直接保存文件
	 */
	public static String RECORD_DIR = Environment.getExternalStorageDirectory()
			.getPath() + "/chat/record/in";

	/**
	 * Destination folder for thumbnails named by newImagePath and written by decodeToFile.
	 */
	public static String PHOTO_DIR = Environment.getExternalStorageDirectory()
			.getPath() + "/chat/photo/in";

	public ChatMessage(String msg) {
		super();
		this.content = msg;
	}

	/**
	 * A JSONException returns whatever was filled so far, for example only the type when a
	 * required key is missing.
	 */
	public static ChatMessage fromJson(String msg) {
		ChatMessage message = new ChatMessage();
		JSONObject jsonObject;
		try {
			try {
				jsonObject = new JSONObject(msg);
				String typeStr = jsonObject.getString("type");
				message.setType(jsonObject.getString("type"));
				LogUtil.log(LOG_TAG, "analyseMsgBody" + typeStr);
				if (TYPE_NAMES[TEXT_TYPE].equals(typeStr)) {
					message.setContent(jsonObject.getString("content"));
				} else if (TYPE_NAMES[VOICE_TYPE].equals(typeStr)) {
					// timelong arrives as a decimal string. A non-numeric value throws
					// NumberFormatException, which the outer catch swallows, so the message comes
					// back with only its type set.
					message.setDuration(Integer.valueOf(jsonObject
							.getString("timelong")));
					String path = message.newVoicePath();
					decodeToFile(jsonObject.getString("content"), path);
					message.setFilePath(path);
					message.setContent("[语音]");
				} else if (TYPE_NAMES[IMAGE_TYPE].equals(typeStr)) {
					// The thumbnail is what gets saved to disk, while content stays as the message
					// text.
					String value = jsonObject.getString("thumbnail");
					String path = message.newImagePath();
					jsonObject.getString("content");
					decodeToFile(value, path);
					message.setFilePath(path);
					message.setContent(jsonObject.getString("content"));
				} else if (TYPE_NAMES[LIKE_TYPE].equals(typeStr)) {
					message.setContent("like");
				} else if (TYPE_NAMES[ATTENTION_TYPE].equals(typeStr)) {
					message.setContent("attention");
				} else if(TYPE_NAMES[FACE_TYPE].equals(typeStr)){
					message.setContent(jsonObject.getString("content"));
				}else {
					// For unrecognised types the message becomes null. The toString call below
					// then throws, the outer catch absorbs it, and the final return hands back
					// null.
					message = null;
				}
				LogUtil.log(LOG_TAG, message.toString());
				return message;
			} catch (JSONException e) {
				e.printStackTrace();
				return message;
			}
		} catch (Throwable e) {
			// 其余异常被忽略，返回当前结果
		}
		return message;

	}

	/**
	 * 新图片的地址
	 * 
	 * @return
	 */
	public String newImagePath() {
		return PHOTO_DIR + "/" + System.currentTimeMillis();
	}

	/**
	 * typeCode must lie in 0..9; any other value throws ArrayIndexOutOfBoundsException from the
	 * TYPE_NAMES lookup.
	 */
	public ChatMessage(String content, int typeCode, int duration,
			String filePath) {
		super();
		this.content = content;
		this.type = TYPE_NAMES[typeCode];
		this.duration = duration;
		this.filePath = filePath;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	/**
	 * 在新线程中根据 url 获取文件并保存到 path 指定的路径
	 * 
	 * @param path 本地保存路径
	 * @param url 文件标识
	 * @throws java.io.IOException
	 */
	private static void downloadFile(String path, String url) throws IOException {
		// Returns at once. The file at path exists only after the background request completes, so
		// callers cannot read it right away.
		new Thread(new UploadTask(url, path)).start();
	}

	/**
	 * 根据消息类型填充消息的各字段
	 * @param content
	 * @param type
	 * @param durationText 语音时长
	 * @param thumbnail 
	 */
	public void fillFields(String content, String type,
			String durationText, String thumbnail) {
		// Unlike fromJson, unknown types fall back to text rather than null, and voice media is
		// fetched asynchronously by the content id instead of being decoded inline.
		try {
			setType(type);
			if (TYPE_NAMES[TEXT_TYPE].equals(type)) {
				setContent(content);
			} else if (TYPE_NAMES[VOICE_TYPE].equals(type)) {
				// durationText holds the duration as a decimal string. A bad value stops here, with only
				// the type set.
				setDuration(Integer.valueOf(durationText));
				String path = newVoicePath();
				LogUtil.log(LOG_TAG, "voiceid" + content);
				// content is the remote voice id here. The file at path is written later, from the
				// request thread.
				downloadFile(path, content);
				setFilePath(path);
				setContent(content);
			} else if (TYPE_NAMES[IMAGE_TYPE].equals(type)) {
				// 将缩略图解码保存为本地文件
				String path = newImagePath();
				LogUtil.log(LOG_TAG, "thumbnail"+thumbnail);
				decodeToFile(thumbnail, path);
				setFilePath(path);
				setContent(content);
			} else if (TYPE_NAMES[LIKE_TYPE].equals(type)) {
				setContent("like");
			} else if (TYPE_NAMES[ATTENTION_TYPE].equals(type)) {
				setContent("attention");
			} else if(TYPE_NAMES[FACE_TYPE].equals(type)){
				setContent(content);
			} else {
				// Any unrecognised type, including null, is stored as text.
				setType(TYPE_NAMES[TEXT_TYPE]);
				setContent(content);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将消息格式化为json消息
	 * 
	 * @param msg
	 * @return
	 */
	public static String toJson(ChatMessage msg) {
		// Returns an empty string when any step fails, for instance when a missing voice or image
		// file makes fileToBase64 throw.
		String result = "";
		JSONObject jsonObject = new JSONObject();
		try {
			try {
				String type = msg.type;
				jsonObject.put("type", type);
				if (TextUtils.equals(type, TYPE_NAMES[TEXT_TYPE])) {
					jsonObject.put("content", msg.getContent());
				} else if (TextUtils.equals(type, TYPE_NAMES[VOICE_TYPE])) {
					LogUtil.log(LOG_TAG, "" + type);
					jsonObject.put("content", fileToBase64(msg.getFilePath()));
					jsonObject.put("timelong", String.valueOf(msg.getDuration()));
				} else if (TextUtils.equals(type, TYPE_NAMES[IMAGE_TYPE])) {
					String thumbnail = fileToBase64(msg.getFilePath());
					jsonObject.put("content", msg.getContent());
					jsonObject.put("thumbnail", thumbnail);
				} else if (TYPE_NAMES[LIKE_TYPE].equals(type)) {
					// like and attention carry a fixed string as content. Types not listed here,
					// such as communityNotice, get only type and sendTime.
					jsonObject.put("content", "value");
				} else if (TYPE_NAMES[ATTENTION_TYPE].equals(type)) {
					jsonObject.put("content", "value");
				} else if(TYPE_NAMES[FACE_TYPE].equals(type)){
					jsonObject.put("content", msg.getContent());
				}else if(TYPE_NAMES[VISITOR_TYPE].equals(type)){
					jsonObject.put("content", "我刚刚看了你哦");
				}
				// Seconds since the epoch, as a string: 1234567 ms becomes "1234".
				jsonObject.put("sendTime",
						String.valueOf(System.currentTimeMillis() / 1000));
				result = jsonObject.toString();
				Log.d("msg json", "" + result);
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
				return result;
			}
		} catch (Throwable e) {
			return result;
		}
	}

	/**
	 * 将base64字符串解码成图片文件
	 * 
	 * @param string
	 * @param path
	 */
	public static boolean decodeToFile(String string, String path) {
		File file = new File(path);
		// Creates missing parent folders so that writing into the chat directories works on first
		// use.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		try {
			try {
				// Malformed base64 makes decode throw IllegalArgumentException. That is not an
				// IOException, so it reaches the caller through the rethrow below.
				ByteArrayInputStream bais = new ByteArrayInputStream(Base64
						.decode(string, Base64.DEFAULT));
				FileOutputStream fos = new FileOutputStream(file);
				try {
					byte[] bs = new byte[1024];
					int len = 0;
					while ((len = bais.read(bs)) != -1) {
						fos.write(bs, 0, len);
					}
					fos.flush();
				} finally {
					fos.close();
				}
				bais.close();
				// Returns true once all decoded bytes are written; an IOException from opening or
				// writing the file returns false.
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	private void ignorePair(String string, String string2) {
	}

	private static String placeholderLookup(String string) {
		return null;
	}
}
