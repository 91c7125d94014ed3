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

-- Public places (POIs) for the map area: positions in microdegrees (bd09ll), around the location stand-in's default fix.
create schema if not exists dlsys;
create table if not exists dlsys.tcDicPublicPOIType (typeid int primary key, typename varchar);
insert into dlsys.tcDicPublicPOIType values (4, '公共厕所');
insert into dlsys.tcDicPublicPOIType values (5, '公园景点');
insert into dlsys.tcDicPublicPOIType values (6, '公共自行车');
insert into dlsys.tcDicPublicPOIType values (7, '瓜果直销点');
create table public_poi (poiID int primary key, poiType int, poiName varchar, address varchar, latitude int, longitude int,
  mediaPath varchar, simpleDesp varchar, detailDesp varchar, starLevelID int);
insert into public_poi values (1, 4, '南池子公厕', '北京市东城区南池子大街12号', 39913800, 116401900, '', '免费开放', '24小时开放，设无障碍间', 3);
insert into public_poi values (2, 4, '王府井公厕', '北京市东城区王府井大街88号', 39917600, 116410200, '', '免费开放', '', 4);
insert into public_poi values (3, 5, '中山公园', '北京市东城区中华路4号', 39911400, 116397300, 'poi/zhongshan1.jpg,poi/zhongshan2.jpg', '城市公园', '社稷坛所在，园内有唐花坞', 5);
insert into public_poi values (4, 6, '东长安街自行车站', '北京市东城区东长安街1号', 39914900, 116406800, '', '40个车位', '', 2);
insert into public_poi values (5, 7, '朝阳门瓜果直销点', '北京市朝阳区朝阳门外大街20号', 39924300, 116436500, '', '当季果蔬', '', 3);
insert into public_poi values (6, 4, '天坛东门公厕', '北京市东城区天坛东路', 39881700, 116423600, '', '免费开放', '', 3);
insert into public_poi values (7, 5, '颐和园', '北京市海淀区新建宫门路19号', 39999800, 116275500, '', '皇家园林', '', 5);
insert into public_poi values (8, 3, '洪山区城管执法局', '武汉市洪山区珞喻路1037号', 30460100, 114420300, '', '城管机关', '受理市容环境投诉', 4);
insert into public_poi values (9, 3, '关山街城管中队', '武汉市洪山区关山大道', 30478800, 114410900, '', '城管机关', '', 3);
insert into public_poi values (10, 1, '占道经营', '武汉市洪山区鲁磨路', 30452600, 114429800, '', '城管案件', '已立案', 0);
insert into public_poi values (11, 2, '井盖缺失', '武汉市洪山区珞喻路', 30455900, 114418100, '', '城管案件', '处理中', 0);
insert into public_poi values (12, 0, '北京市政府', '北京市通州区运河东大街57号', 39909700, 116657200, '', '', '', 0);
insert into public_poi values (13, 0, '洛阳市政府', '洛阳市洛龙区开元大道', 34619200, 112453800, '', '', '', 0);
create table public_poi_comment (id int auto_increment primary key, poiID int, cellPhone varchar, content varchar, createTime timestamp);

-- Laws and regulations (the law area): the type tree, the articles, and the offline law data file the update serves.
create table law_type (LawTypeID int primary key, LawTypeCode varchar, LawTypeName varchar, SeniorID int, LawLevelID int);
insert into law_type values (1, '01', '法律', 0, 1);
insert into law_type values (2, '0101', '城市管理', 1, 2);
insert into law_type values (3, '010101', '市容环境', 2, 3);
insert into law_type values (4, '01010101', '城市市容和环境卫生管理条例', 3, 4);
insert into law_type values (5, '01010102', '城市绿化条例', 3, 4);
create table law_item (LawItemID int primary key, LawTypeID int, LawTypeCode varchar, LawTypeName varchar, SeniorID int, LawLevelID int,
  ArticleCode varchar, ArticleContent varchar, ClauseCode varchar, ClauseContent varchar, ItemCode varchar, ItemContent varchar);
insert into law_item values (1, 4, '01010101', '城市市容和环境卫生管理条例', 3, 4, '01', '为了加强城市市容和环境卫生管理，创造清洁、优美的城市工作、生活环境，制定本条例。', '00', '', '00', '');
insert into law_item values (2, 4, '01010101', '城市市容和环境卫生管理条例', 3, 4, '02', '一切单位和个人都应当遵守城市市容和环境卫生管理规定，不得随意乱扔垃圾。', '00', '', '00', '');
insert into law_item values (3, 4, '01010101', '城市市容和环境卫生管理条例', 3, 4, '03', '在城市中设置户外广告、标语牌、画廊、橱窗等，应当内容健康、外型美观，并定期维修、油饰或者拆除。', '00', '', '00', '');
insert into law_item values (4, 5, '01010102', '城市绿化条例', 3, 4, '01', '为了促进城市绿化事业的发展，改善生态环境，美化生活环境，增进人民身心健康，制定本条例。', '00', '', '00', '');
insert into law_item values (5, 5, '01010102', '城市绿化条例', 3, 4, '02', '任何单位和个人都不得擅自占用城市绿化用地。', '00', '', '00', '');
insert into update_item values (1701, 'Law', 'sql', '2', 'update/law/law2.sql', '法律法规数据', 0, 2, '');
insert into files values ('update/law/law2.sql', STRINGTOUTF8('insert into LawDicType values (1, ''01'', ''法律'', 0, 1);insert into LawDicType values (2, ''0101'', ''城市管理'', 1, 2);insert into LawDicType values (3, ''010101'', ''市容环境'', 2, 3);insert into LawDicType values (4, ''01010101'', ''城市市容和环境卫生管理条例'', 3, 4);insert into LawDicType values (5, ''01010102'', ''城市绿化条例'', 3, 4);insert into LawDicItem values (1, 4, ''01010101'', ''城市市容和环境卫生管理条例'', 3, 4, ''01'', ''为了加强城市市容和环境卫生管理，创造清洁、优美的城市工作、生活环境，制定本条例。'', ''00'', '''', ''00'', '''');insert into LawDicItem values (2, 4, ''01010101'', ''城市市容和环境卫生管理条例'', 3, 4, ''02'', ''一切单位和个人都应当遵守城市市容和环境卫生管理规定，不得随意乱扔垃圾。'', ''00'', '''', ''00'', '''');insert into LawDicItem values (3, 4, ''01010101'', ''城市市容和环境卫生管理条例'', 3, 4, ''03'', ''在城市中设置户外广告、标语牌、画廊、橱窗等，应当内容健康、外型美观，并定期维修、油饰或者拆除。'', ''00'', '''', ''00'', '''');insert into LawDicItem values (4, 5, ''01010102'', ''城市绿化条例'', 3, 4, ''01'', ''为了促进城市绿化事业的发展，改善生态环境，美化生活环境，增进人民身心健康，制定本条例。'', ''00'', '''', ''00'', '''');insert into LawDicItem values (5, 5, ''01010102'', ''城市绿化条例'', 3, 4, ''02'', ''任何单位和个人都不得擅自占用城市绿化用地。'', ''00'', '''', ''00'', '''')'));
