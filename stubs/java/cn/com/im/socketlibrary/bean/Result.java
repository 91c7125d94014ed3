/*
 * Stand-in for the chat socket library's Result: the server's answer to a request, whether it succeeded, its message
 * and its data.
 */
package cn.com.im.socketlibrary.bean;

public class Result<T>
{
	private boolean success;
	private String message;
	private T data;

	public Result(boolean success, String message, T data)
	{
		this.success = success;
		this.message = message;
		this.data = data;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public String getMessage()
	{
		return message;
	}

	public T getData()
	{
		return data;
	}
}
