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
insert into content_config values (3, '153', 0, 1, '我要上报', 'report', 'report', 'home_report', '1');
insert into content_config values (4, '153', 0, 1, '我要投诉', 'report', 'report', 'home_report', '2');
insert into content_config values (5, '153', 0, 1, '我要咨询', 'report', 'report', 'home_report', '3');

create table string_config (cityCode varchar, name varchar, "VALUE" varchar);
insert into string_config values ('153', 'reportHomeType1', '我要上报');
insert into string_config values ('153', 'reportHomeType2', '我要投诉');
insert into string_config values ('153', 'reportHomeType3', '我要咨询');

create table files (path varchar primary key, data blob);
insert into files values ('update/publicinspect/PublicInspect.apk', X'504b0304');

create table news (newsId int primary key, typeId int, title varchar, content varchar, createTime varchar, imagePath varchar,
  goodCount int default 0, commentCount int default 0, readCount int default 0, newsDing int default 0, isAdvise int default 0);
insert into news values (1, 0, '城市管理新举措', '本市启动道路环境整治行动。', '2026-12-01 09:30:00', 'Public/Media/NEWS/road.jpg', 3, 1, 20, 1, 0);
insert into news values (2, 0, '市民热线服务升级', '热线增加夜间受理时段。', '2026-12-03 10:00:00', '', 0, 0, 5, 0, 0);
insert into news values (3, 1, '十二月工作动态', '各区完成积水点排查。', '2026-12-05 08:15:00', '', 0, 0, 2, 0, 0);
insert into news values (4, 2, '市容管理办法', '市容管理办法全文见附件。', '2026-11-20 14:00:00', 'Public/Media/FILE/rules.doc', 0, 0, 1, 0, 0);
insert into news select 100 + x, 1, concat('工作动态第', x, '期'), '各街道工作进展。', concat('2026-10-', 10 + x, ' 08:00:00'), '', 0, 0, 0, 0, 0
  from system_range(1, 11);
insert into news values (5, 3, '停水通知', '十二月二十日城东片区停水。', '2026-12-10 16:45:00', '', 0, 0, 0, 0, 0);
insert into files values ('Public/Media/FILE/rules.doc', stringtoutf8(repeat('市容管理办法', 700)));
insert into files values ('Public/Media/NEWS/road.jpg', X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda30000002a4944415478da63786a694a53c4306ac1a805a3168c5a306ac1a805a3168c5a306ac1a805a3160c150b006e0f4c4ce2cd38820000000049454e44ae426082');
insert into files values ('Public/Media/NEWS/road.jpg.thumb', X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda30000002a4944415478da63786a694a53c4306ac1a805a3168c5a306ac1a805a3168c5a306ac1a805a3160c150b006e0f4c4ce2cd38820000000049454e44ae426082');

create table news_good (objType int, objId int, cellPhone varchar, primary key (objType, objId, cellPhone));
create table news_comment (cid int auto_increment primary key, objType int, objId int, tel varchar, comm varchar,
  ctime varchar, ylike int default 0);
insert into news_comment (objType, objId, tel, comm, ctime) values (0, 1, '13900000001', '整治以后路面干净多了', '2026-12-02 08:00:00');

create table public_report (reportID int primary key, cellPhone varchar, typeID int, title varchar, replied int);
insert into public_report values (101, '13900000001', 1, '路灯不亮', 1);
insert into public_report values (102, '13900000002', 3, '井盖缺失', 0);
insert into public_report values (103, '13900000001', 1, '道路积水', 0);
create table report_process (reportID int, seq int, actionName varchar, humanName varchar, actDefName varchar,
  ptime varchar, detail varchar, nextActDefName varchar, title varchar);
insert into report_process values (101, 1, '受理', '王明', '受理', '2026-12-01 10:00:00', '已受理，转城管处理', '派遣', '路灯不亮');
insert into report_process values (101, 2, '处置', '李强', '派遣', '2026-12-02 15:00:00', '路灯已修复', '结案', '路灯不亮');

create table public_user (userID int primary key, userName varchar, humanName varchar, cellPhone varchar, pwd varchar,
  mark int, curMark int, grade int, headImg varchar, cityCode varchar, volType varchar, lastLoginTime varchar, createTime varchar);
insert into public_user values (1, '张伟', '张伟', '13900000001', '123456', 120, 80, 3, '', '153', '1', '2026-12-10 09:00:00', '2026-01-05 09:00:00');
insert into public_user values (2, '李娜', '李娜', '13900000002', '123456', 300, 40, 5, '', '153', '', '2026-12-11 09:00:00', '2026-02-05 09:00:00');
insert into public_user values (3, '王芳', '王芳', '13900000003', '123456', 60, 60, 1, '', '153', '1', '2026-12-12 09:00:00', '2026-03-05 09:00:00');
create table weibo_account (site varchar, userName varchar, password varchar, accessToken varchar, openId varchar);
insert into weibo_account values ('sohu', 'zhangwei@sohu.example', 'sohu2026', '', '');
insert into weibo_account values ('qq', 'zhangwei_qq', '', 'a1b2c3d4e5f6', 'openid0001');
create table weibo_status (id int auto_increment primary key, site varchar, userName varchar, status varchar, picName varchar, picSize int);
