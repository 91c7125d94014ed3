/*
 * A Gson type token for List<User>; Gson reads the generic type from this subclass's superclass.
 * The manager passed in is only stored.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.im.socketclient.im.ClientUsersManager;
import cn.com.im.socketlibrary.bean.User;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UserListTypeToken extends TypeToken<List<User>>
{
  final ClientUsersManager manager;

  public UserListTypeToken(ClientUsersManager paramClientUsersManager)
  {
    this.manager = paramClientUsersManager;
  }
}
