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

create table report (reportID int auto_increment primary key, uniqueID varchar unique, content varchar, typeID int, personName varchar,
  cellPhone varchar, latitude double, lontitude double, address varchar, mediaNum int, isFeedBack int, extendIn varchar,
  district varchar, street varchar, clientAgent varchar, eventTypeID varchar, mainTypeID varchar, subTypeID varchar,
  stateID int default 1, reportTime timestamp default now(), lastUpdate timestamp default now(), feedback varchar default '',
  satisfyID int default -1, satisfyDesc varchar default '', satisfyContent varchar default '', checkOpinion varchar default '',
  checkTime timestamp);
create table media_part (path varchar, partIndex int, data blob, primary key (path, partIndex));
create table report_check (id int auto_increment primary key, reportID int, uniqueID varchar, taskNum varchar, descr varchar, verifyID int,
  personName varchar, cellPhone varchar, certificateNO varchar, latitude double, lontitude double, address varchar, district varchar,
  street varchar, mediaNum int, checkTime timestamp default now());
insert into update_item values (4, 'eventtype', 'sql', '1', 'http://smt.example/MobileInspectServer/update/eventtype/eventtype.sql', '事件大小类', 0, 1, '');
insert into files values ('update/eventtype/eventtype.sql', X'696e7365727420696e746f204576656e7454797065202849442c204e616d652c20556e69717565436f6465292076616c7565732028312c2027e59f8ee5b882e7aea1e79086272c2027453127293b0a696e7365727420696e746f204d61696e54797065202849442c204e616d652c204576656e745479706549442c20556e69717565436f6465292076616c756573202831312c2027e5b882e5aeb9e78eafe5a283272c20312c20274d313127293b0a696e7365727420696e746f204d61696e54797065202849442c204e616d652c204576656e745479706549442c20556e69717565436f6465292076616c756573202831322c2027e98193e8b7afe8aebee696bd272c20312c20274d313227293b0a696e7365727420696e746f2053756254797065202849442c204e616d652c204576656e745479706549442c204d61696e5479706549442c20556e69717565436f6465292076616c75657320283131312c2027e69ab4e99cb2e59e83e59cbe272c20312c2031312c20275331313127293b0a696e7365727420696e746f2053756254797065202849442c204e616d652c204576656e745479706549442c204d61696e5479706549442c20556e69717565436f6465292076616c75657320283132312c2027e4ba95e79b96e7a0b4e68d9f272c20312c2031322c20275331323127293b0a696e7365727420696e746f2053756254797065202849442c204e616d652c204576656e745479706549442c204d61696e5479706549442c20556e69717565436f6465292076616c75657320283132322c2027e8b7afe781afe68d9fe59d8f272c20312c2031322c20275331323227293b0a');
