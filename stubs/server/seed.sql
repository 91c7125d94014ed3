-- Seed data of the backend stand-in (stubs/server/standin/Backend.java): an embedded H2 database.
create table city (cityCode varchar primary key, cityName varchar, seniorCode varchar, areaGrade varchar, locateName varchar,
  hot int, supportPI int, serverAddr varchar, funcVer int);
insert into city values ('153', '洛阳', '41', '2', '洛阳市', 1, 1, '', 1);
insert into city values ('131', '北京', '', '1', '北京市', 1, 1, '', 1);
insert into city values ('289', '上海', '', '1', '上海市', 1, 0, '', 1);

create table update_item (id int primary key, name varchar, type varchar, version varchar, url varchar, remark varchar,
  isForce int, size int, installPath varchar);
insert into update_item values (1, 'CityList', 'data', '3', '', '支持城市列表', 0, 0, '');
insert into update_item values (2, 'SysCfg', 'data', '2', '', '系统配置', 0, 0, '');
insert into update_item values (3, 'apk', 'apk', '1.0', 'update/publicinspect/PublicInspect.apk', '', 0, 1, '');

create table sysconfig (name varchar primary key, "VALUE" varchar);
insert into sysconfig values ('MEDIARETRY', '3');
insert into sysconfig values ('BLOCKSIZE', '100');
insert into sysconfig values ('ISBLOCK', '1');
insert into sysconfig values ('PICMARK', 'date');
insert into sysconfig values ('PICWH', '640');
insert into sysconfig values ('PICLSIZE', '1024');
insert into sysconfig values ('ISJSON', '0');

create table client_login (imei varchar primary key, cellPhone varchar, apkVersion varchar, loginTime timestamp);

create table nav (cityCode varchar, navid int, navname varchar, classname varchar, drawablename varchar, navtype varchar);
insert into nav values ('153', 1, '首页', 'home.HomeFragment', 'mainbtn_shouye', 'FRAGMENT');
insert into nav values ('153', 2, '分类', 'generalsearch.GeneralSearchFragment', 'mainbtn_fenlei', 'FRAGMENT');
insert into nav values ('153', 3, '我的上报', 'mycase.MycaseFragment', 'mainbtn_mycase', 'FRAGMENT');
insert into nav values ('153', 7, '系统设置', 'util.config.ConfigFragment', 'mainbtn_xitongshezhi', 'FRAGMENT');
insert into nav values ('153', 8, '分享', 'share', 'mainbtn_fenxiang', 'FUNCTION');

create table func (cityCode varchar, navid int, funcid int, funcname varchar, position int, layoutName varchar);
insert into func values ('153', 1, 0, '新闻', 0, 'home_news');
insert into func values ('153', 1, 1, '上报', 1, 'home_report');
insert into func values ('153', 1, 2, '周边', 2, 'home_nearby');
insert into func values ('153', 2, 4, '新闻', 0, 'show_news');
insert into func values ('153', 2, 5, '上报', 1, 'show_report');
insert into func values ('153', 3, 8, '我的上报', 0, 'mycase');

create table content_config (contentId int primary key, cityCode varchar, navId int, funcId int, displayName varchar,
  contentName varchar, contentType varchar, layoutName varchar, contentValue varchar);
insert into content_config values (1, '153', 2, 6, '公厕', 'nearby', 'poi', 'show_nearby', '1');
insert into content_config values (2, '153', 2, 6, '停车场', 'nearby', 'poi', 'show_nearby', '2');

create table string_config (cityCode varchar, name varchar, "VALUE" varchar);
insert into string_config values ('153', 'reportHomeType1', '我要上报');
insert into string_config values ('153', 'reportHomeType2', '我要投诉');
insert into string_config values ('153', 'reportHomeType3', '我要咨询');

create table files (path varchar primary key, data blob);
insert into files values ('update/publicinspect/PublicInspect.apk', X'504b0304');

create table public_news (newsId int primary key, cityCode varchar, typeID int, title varchar, content varchar, createTime varchar,
  imagePath varchar, goodCount int default 0, commentCount int default 0, readCount int default 0, newsDing int default 0,
  isAdvise int default 0);
insert into public_news (newsId, cityCode, typeID, title, content, createTime, imagePath, newsDing) values (1, '153', 4, '牡丹文化节开幕', '第四十届牡丹文化节今日开幕，市区各公园延长开放时间。', '2026-04-01 09:00:00', '', 1);
insert into public_news (newsId, cityCode, typeID, title, content, createTime, imagePath) values (2, '153', 4, '老城区道路整修完工', '中州路、西关路段整修完工，恢复双向通行。', '2026-03-28 10:30:00', '');
insert into public_news (newsId, cityCode, typeID, title, content, createTime, imagePath) values (3, '153', 1, '城管局开展夜市摊点整治', '本周起对夜市占道经营开展集中整治。', '2026-03-30 15:00:00', '');
insert into public_news (newsId, cityCode, typeID, title, content, createTime, imagePath) values (4, '153', 3, '关于清明节期间停车的通知', '清明节期间部分路段临时禁止停车。', '2026-03-25 08:00:00', '');

create table public_report (reportID int auto_increment primary key, cityCode varchar, typeID int, content varchar, personName varchar,
  cellPhone varchar, address varchar, createTime timestamp default now(), replyContent varchar);
insert into public_report (cityCode, typeID, content, personName, cellPhone, address, replyContent) values ('153', 1, '路灯不亮', '张三', '13800000001', '中州路', '已派人维修');
insert into public_report (cityCode, typeID, content, personName, cellPhone, address, replyContent) values ('153', 2, '建议增设公交站', '李四', '13800000002', '西关路', null);
insert into public_report (cityCode, typeID, content, personName, cellPhone, address, replyContent) values ('153', 3, '如何办理占道许可', '张三', '13800000001', '', '请到政务中心办理');

create table public_login (cityCode varchar, cellPhone varchar, userName varchar, imei varchar, clientVer varchar, loginTime timestamp,
  primary key (cityCode, cellPhone));

create table official_data (id int primary key, cityCode varchar, type int, name varchar, "VALUE" varchar, ver int);
insert into official_data values (1, '153', 1, '城管热线', '12319', 1);
insert into official_data values (2, '153', 1, '市民热线', '12345', 1);
insert into official_data values (3, '153', 2, '洛阳城管', 'luoyangcg', 1);

create table sign_in (cellPhone varchar, signDate date, primary key (cellPhone, signDate));
insert into sign_in values ('13800000001', dateadd('DAY', -1, current_date));
insert into sign_in values ('13800000001', dateadd('DAY', -2, current_date));

insert into nav values ('131', 1, '首页', 'home.HomeFragment', 'mainbtn_shouye', 'FRAGMENT');
insert into nav values ('131', 3, '我的上报', 'mycase.MycaseFragment', 'mainbtn_mycase', 'FRAGMENT');
insert into nav values ('131', 8, '分享', 'share', 'mainbtn_fenxiang', 'FUNCTION');
insert into func values ('131', 1, 0, '新闻', 0, 'home_news');
insert into public_news (newsId, cityCode, typeID, title, content, createTime, imagePath) values (5, '131', 4, '北京市民热线服务升级', '市民热线新增夜间人工服务。', '2026-03-29 09:00:00', '');
