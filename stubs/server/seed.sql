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

create table public_user (userID int auto_increment primary key, userName varchar default '', humanName varchar default '',
  gender varchar default '', age varchar default '', pwd varchar default '', cellPhone varchar unique, lastLoginTime varchar default '',
  clientVer varchar default '', mark int default 0, curMark int default 0, grade int default 0, imei varchar default '',
  headImg varchar default '', createTime varchar default '', remark varchar default '', cityCode varchar default '', level int default 0,
  districtID int default 0, streetID int default 0, communityID int default 0, volTypes varchar default '', volInfo varchar default '',
  birthday varchar default '', serviceItems varchar default '', serviceIntents varchar default '', educationID varchar default '',
  position varchar default '', nativeID varchar default '', politicalID varchar default '', unitName varchar default '',
  postAddr varchar default '', postCode varchar default '', email varchar default '', identifyID varchar default '',
  inviteCode varchar default '', continueDate int default 0, lastSignDate date);
insert into public_user (userName, humanName, gender, age, pwd, cellPhone, mark, curMark, createTime, volTypes, volInfo)
  values ('张三', '老张', '1', '35', 'abc123', '13800000001', 20, 20, '2026-01-01 08:00:00', '1', '1_3');

create table identify_code (cellPhone varchar primary key, code varchar, sendTime timestamp);

create table official_data (type varchar, name varchar, "VALUE" varchar);
insert into official_data values ('1', '城管热线', '12319');
insert into official_data values ('2', '市城管局', 'http://weibo.example/cg');
create table official_data_version (version varchar);
insert into official_data_version values ('1');

create schema dlsys;
create table dlsys.tcdicpublicnation (nationid varchar, nationname varchar);
insert into dlsys.tcdicpublicnation values ('01', '汉族');
insert into dlsys.tcdicpublicnation values ('02', '回族');
create table dlsys.tcdicpublicpolitical (politicalid varchar, politicalname varchar);
insert into dlsys.tcdicpublicpolitical values ('01', '中共党员');
insert into dlsys.tcdicpublicpolitical values ('13', '群众');
create table dlsys.tcDicPublicJobType (typeID int, typeName varchar);
insert into dlsys.tcDicPublicJobType values (1, '公务员');
insert into dlsys.tcDicPublicJobType values (2, '企业职工');
create table dlsys.tcDicPublicservieitem (itemid int, itemname varchar, groupID int);
insert into dlsys.tcDicPublicservieitem values (1, '环境卫生', 1);
insert into dlsys.tcDicPublicservieitem values (2, '交通劝导', 1);
create table dlsys.tcDicPublicservieintent (intentid int, intentname varchar);
insert into dlsys.tcDicPublicservieintent values (1, '老人');
insert into dlsys.tcDicPublicservieintent values (2, '儿童');

create table feedback (id int auto_increment primary key, content varchar, submitterId varchar, cityCode varchar, createTime timestamp);
