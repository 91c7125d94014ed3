package cn.com.pelrara.publicinspectly.convenienceservice;

import cn.com.pelrara.publicinspectly.serverprovider.ServerItemListActivity;

/**
 * 服务商以列表形式展现时(ServerConstance.server_mode为SERVER_LIST)某一分类下的服务商列表,
 * 与ServerItemListActivity相同: 读取extra "ServerTypeBO", 分页查询该分类的服务商。
 */
public class ServicePOIItemListActivity extends ServerItemListActivity {
}
