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
-- the app's package: the stand-in makes it at this version (Backend.apk), a zip holding the APK at this url
insert into update_item values (3, 'apk', 'apk', '1.0', 'update/publicinspect/PublicInspect.zip', '', 0, 1, '');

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
insert into nav values ('153', 4, '个人信息', 'infopersonal.InfoPersonalFragment', 'mainbtn_gerenxinxi', 'FRAGMENT');
insert into nav values ('153', 5, '快速拨号', 'dial.DialFragment', 'mainbtn_dial', 'FRAGMENT');
insert into nav values ('153', 6, '官方微博', 'weibo.WeiboFragment', 'mainbtn_weibo', 'FRAGMENT');
insert into nav values ('153', 7, '系统设置', 'util.config.ConfigFragment', 'mainbtn_xitongshezhi', 'FRAGMENT');
insert into nav values ('153', 8, '分享', 'share', 'mainbtn_fenxiang', 'FUNCTION');
insert into nav values ('153', 10, '城市首页', 'home.HomeNewFragment', 'mainbtn_shouye', 'FRAGMENT');
insert into nav values ('153', 11, '分类服务', 'classification.ClassifyMainFragment', 'mainbtn_fenlei', 'FRAGMENT');
insert into nav values ('153', 12, '便民网站', 'website.WebsiteFragment', 'mainbtn_fenlei', 'FRAGMENT');
insert into nav values ('153', 13, '周边', 'nearby.NearByFragment', 'mainbtn_fenlei', 'FRAGMENT');
insert into nav values ('153', 14, '二维码', 'qrcodeinfo.QRCodeInfoFragment', 'mainbtn_fenlei', 'FRAGMENT');
insert into nav values ('153', 15, '修改密码', 'util.config.UpdatePasswordFragment', 'mainbtn_xitongshezhi', 'FRAGMENT');

create table func (cityCode varchar, navid int, funcid int, funcname varchar, position int, layoutName varchar);
insert into func values ('153', 1, 0, '新闻', 0, 'home_news');
insert into func values ('153', 1, 1, '上报', 1, 'home_report');
insert into func values ('153', 1, 2, '周边', 2, 'home_nearby');
insert into func values ('153', 2, 4, '新闻', 0, 'show_news');
insert into func values ('153', 2, 5, '上报', 1, 'show_report');
insert into func values ('153', 3, 8, '我的上报', 0, 'mycase');
insert into func values ('153', 4, 9, '积分兑换', 0, 'markconvert');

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

create table news (newsId int primary key, cityCode varchar default '153', typeId int, title varchar, content varchar, createTime varchar, imagePath varchar,
  goodCount int default 0, commentCount int default 0, readCount int default 0, newsDing int default 0, isAdvise int default 0);
insert into news values (1, '153', 0, '城市管理新举措', '本市启动道路环境整治行动。', '2026-12-01 09:30:00', 'Public/Media/NEWS/road.jpg', 3, 1, 20, 1, 0);
insert into news values (2, '153', 0, '市民热线服务升级', '热线增加夜间受理时段。', '2026-12-03 10:00:00', '', 0, 0, 5, 0, 0);
insert into news values (3, '153', 1, '十二月工作动态', '各区完成积水点排查。', '2026-12-05 08:15:00', '', 0, 0, 2, 0, 0);
insert into news values (4, '153', 2, '市容管理办法', '市容管理办法全文见附件。', '2026-11-20 14:00:00', 'Public/Media/FILE/rules.doc', 0, 0, 1, 0, 0);
insert into news select 100 + x, '153', 1, concat('工作动态第', x, '期'), '各街道工作进展。', concat('2026-10-', 10 + x, ' 08:00:00'), '', 0, 0, 0, 0, 0
  from system_range(1, 11);
insert into news values (5, '153', 3, '停水通知', '十二月二十日城东片区停水。', '2026-12-10 16:45:00', '', 0, 0, 0, 0, 0);
insert into files values ('Public/Media/FILE/rules.doc', stringtoutf8(repeat('市容管理办法', 700)));
insert into files values ('Public/Media/NEWS/road.jpg', X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda30000002a4944415478da63786a694a53c4306ac1a805a3168c5a306ac1a805a3168c5a306ac1a805a3160c150b006e0f4c4ce2cd38820000000049454e44ae426082');
insert into files values ('Public/Media/NEWS/road.jpg.thumb', X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda30000002a4944415478da63786a694a53c4306ac1a805a3168c5a306ac1a805a3168c5a306ac1a805a3160c150b006e0f4c4ce2cd38820000000049454e44ae426082');

create table news_good (objType int, objId int, cellPhone varchar, primary key (objType, objId, cellPhone));
create table news_comment (cid int auto_increment primary key, objType int, objId int, tel varchar, comm varchar,
  ctime varchar, ylike int default 0);
insert into news_comment (objType, objId, tel, comm, ctime) values (0, 1, '13900000001', '整治以后路面干净多了', '2026-12-02 08:00:00');

create table report (reportID int auto_increment primary key, cityCode varchar default '153', uniqueID varchar unique, content varchar, typeID int, personName varchar,
  cellPhone varchar, latitude double, lontitude double, address varchar, mediaNum int, isFeedBack int, extendIn varchar,
  district varchar, street varchar, clientAgent varchar, eventTypeID varchar, mainTypeID varchar, subTypeID varchar,
  stateID int default 1, reportTime timestamp default now(), lastUpdate timestamp default now(), feedback varchar default '',
  satisfyID int default -1, satisfyDesc varchar default '', satisfyContent varchar default '', checkOpinion varchar default '',
  checkTime timestamp);
insert into report (reportID, cityCode, typeID, content, cellPhone, feedback) values (101, '153', 1, '路灯不亮', '13900000001', '已修复');
insert into report (reportID, cityCode, typeID, content, cellPhone, feedback) values (102, '153', 3, '井盖缺失', '13900000002', '');
insert into report (reportID, cityCode, typeID, content, cellPhone, feedback) values (103, '153', 1, '道路积水', '13900000001', '');
create table report_process (reportID int, seq int, actionName varchar, humanName varchar, actDefName varchar,
  ptime varchar, detail varchar, nextActDefName varchar, title varchar);
insert into report_process values (101, 1, '受理', '王明', '受理', '2026-12-01 10:00:00', '已受理，转城管处理', '派遣', '路灯不亮');
insert into report_process values (101, 2, '处置', '李强', '派遣', '2026-12-02 15:00:00', '路灯已修复', '结案', '路灯不亮');

-- Volunteer activities (volTypeID 1 城管, 2 巾帼), who joined and liked them, and their comments.
create table vol_activity (volActID int primary key, volTypeID varchar, volActName varchar, volActDesc varchar, address varchar,
  originator varchar, contact varchar, createTime varchar, activityTime varchar, startTime varchar, endTime varchar, lat double,
  lon double, peopleNum int);
insert into vol_activity values (1, '1', '清理小广告', '清理社区内张贴的小广告', '洛阳市西工区中州路', '西工区城管局', '0379-6000001',
  '2026-11-01 09:00', '2026-12-30 18:00', '2026-12-31 09:00', '2026-12-31 12:00', 34.67, 112.44, 20);
insert into vol_activity values (2, '1', '文明交通劝导', '路口劝导行人遵守交通信号', '洛阳市涧西区南昌路', '涧西区城管局', '0379-6000002',
  '2026-11-05 09:00', '2026-12-28 18:00', '2027-01-02 08:00', '2027-01-02 11:00', 34.66, 112.39, 0);
insert into vol_activity values (3, '2', '关爱留守儿童', '到社区陪伴留守儿童', '洛阳市老城区', '老城区妇联', '0379-6000003',
  '2026-11-10 09:00', '2026-12-29 18:00', '2027-01-03 14:00', '2027-01-03 17:00', 34.68, 112.47, 10);
create table vol_activity_join (volActID int, cellPhone varchar, joinTime timestamp, primary key (volActID, cellPhone));
insert into vol_activity_join values (1, '13900000002', now());
create table vol_activity_like (volActID int, cellPhone varchar, primary key (volActID, cellPhone));
insert into vol_activity_like values (1, '13900000002');
create table vol_activity_comm (commId int auto_increment primary key, volActID int, cellPhone varchar, content varchar, commTime timestamp);
insert into vol_activity_comm (volActID, cellPhone, content, commTime) values (1, '13900000002', '活动组织得很好，下次还来', now());

-- Points: what each user earned (the rules by source), the rules of exchange, and the exchanges made.
create schema if not exists dlsys;
create table dlsys.tcDicPublicUserMarkSource (sourceid int primary key, sourcename varchar, mark int, remark varchar);
insert into dlsys.tcDicPublicUserMarkSource values (0, '说明', 1, '市民参与城市管理可获得积分，积分可兑换话费。');
insert into dlsys.tcDicPublicUserMarkSource values (1, '上报案件', 2, '');
insert into dlsys.tcDicPublicUserMarkSource values (2, '案件被受理', 5, '');
insert into dlsys.tcDicPublicUserMarkSource values (3, '参加志愿活动', 10, '');
create table mark_add (recordId int auto_increment primary key, cellPhone varchar, activInfo varchar, creditChanged int, partInTime varchar);
insert into mark_add (cellPhone, activInfo, creditChanged, partInTime) values ('13900000001', '参加志愿活动', 10, '2026-11-20 10:00');
insert into mark_add (cellPhone, activInfo, creditChanged, partInTime) values ('13900000001', '案件被受理', 5, '2026-11-22 15:30');
insert into mark_add (cellPhone, activInfo, creditChanged, partInTime) values ('13900000001', '上报案件', 2, '2026-11-23 08:10');
create table mark_convert_rule (guiZeId int primary key, typeName varchar, unitName varchar, needMark int, remark varchar);
insert into mark_convert_rule values (1, '话费', '5', 10, '5元话费');
insert into mark_convert_rule values (2, '话费', '10', 20, '10元话费');
insert into mark_convert_rule values (3, '话费', '50', 100, '50元话费');
create table mark_convert (recordId int auto_increment primary key, cellPhone varchar, guiZeId int, convertNum int, useCredit int,
  uniqueID varchar unique, exchangedTime varchar, state varchar);

-- Surveys (votes): questions (type 0/1 single choice, 2 multiple choice, 3 fill-in), their items, and the answers given.
create table survey (surveyID int primary key, cityCode varchar, surveyName varchar, createTime varchar, state int);
insert into survey values (1, '153', '城市环境满意度调查', '2026-12-01 09:00', 0);
insert into survey values (2, '153', '公交线路征求意见', '2026-12-05 09:00', 0);
create table survey_question (questionID int primary key, surveyID int, questionName varchar, questionType int, questionOrder int);
insert into survey_question values (11, 1, '您对所在街道的卫生状况是否满意？', 0, 1);
insert into survey_question values (12, 1, '您最关注哪些问题？（多选）', 2, 2);
insert into survey_question values (13, 1, '您的建议', 3, 3);
insert into survey_question values (21, 2, '您是否经常乘坐公交？', 1, 1);
create table survey_item (itemID int primary key, questionID int, itemName varchar);
insert into survey_item values (111, 11, '满意');
insert into survey_item values (112, 11, '一般');
insert into survey_item values (113, 11, '不满意');
insert into survey_item values (121, 12, '占道经营');
insert into survey_item values (122, 12, '违章停车');
insert into survey_item values (123, 12, '噪音');
insert into survey_item values (131, 13, '建议');
insert into survey_item values (211, 21, '是');
insert into survey_item values (212, 21, '否');
create table survey_answer (uniqueID varchar primary key, surveyID int, cellPhone varchar, answerTime timestamp);
create table survey_answer_item (uniqueID varchar, itemID int, remark varchar);

-- Volunteers as getPublicUser lists them (volTypes: the volunteer types, comma-separated).
insert into news (newsId, cityCode, typeID, title, content, createTime, imagePath, newsDing) values (201, '153', 4, '牡丹文化节开幕', '第四十届牡丹文化节今日开幕，市区各公园延长开放时间。', '2026-04-01 09:00:00', '', 1);
insert into news (newsId, cityCode, typeID, title, content, createTime, imagePath) values (202, '153', 4, '老城区道路整修完工', '中州路、西关路段整修完工，恢复双向通行。', '2026-03-28 10:30:00', '');
insert into news (newsId, cityCode, typeID, title, content, createTime, imagePath) values (203, '153', 1, '城管局开展夜市摊点整治', '本周起对夜市占道经营开展集中整治。', '2026-03-30 15:00:00', '');
insert into news (newsId, cityCode, typeID, title, content, createTime, imagePath) values (204, '153', 3, '关于清明节期间停车的通知', '清明节期间部分路段临时禁止停车。', '2026-03-25 08:00:00', '');

insert into report (cityCode, typeID, content, personName, cellPhone, address, feedback) values ('153', 1, '路灯不亮', '张三', '13800000001', '中州路', '已派人维修');
insert into report (cityCode, typeID, content, personName, cellPhone, address, feedback) values ('153', 2, '建议增设公交站', '李四', '13800000002', '西关路', '');
insert into report (cityCode, typeID, content, personName, cellPhone, address, feedback) values ('153', 3, '如何办理占道许可', '张三', '13800000001', '', '请到政务中心办理');

create table public_login (cityCode varchar, cellPhone varchar, userName varchar, imei varchar, clientVer varchar, loginTime timestamp,
  primary key (cityCode, cellPhone));

create table official_data (id int primary key, cityCode varchar, type int, name varchar, "VALUE" varchar, ver int);


insert into nav values ('131', 1, '首页', 'home.HomeFragment', 'mainbtn_shouye', 'FRAGMENT');
insert into nav values ('131', 2, '分类', 'generalsearch.GeneralSearchFragment', 'mainbtn_fenlei', 'FRAGMENT');
insert into nav values ('131', 3, '我的上报', 'mycase.MycaseFragment', 'mainbtn_mycase', 'FRAGMENT');
insert into nav values ('131', 4, '个人信息', 'infopersonal.InfoPersonalFragment', 'mainbtn_gerenxinxi', 'FRAGMENT');
insert into nav values ('131', 5, '快速拨号', 'dial.DialFragment', 'mainbtn_dial', 'FRAGMENT');
insert into nav values ('131', 6, '官方微博', 'weibo.WeiboFragment', 'mainbtn_weibo', 'FRAGMENT');
insert into nav values ('131', 7, '系统设置', 'util.config.ConfigFragment', 'mainbtn_xitongshezhi', 'FRAGMENT');
insert into nav values ('131', 8, '分享', 'share', 'mainbtn_fenxiang', 'FUNCTION');
insert into func values ('131', 1, 0, '新闻', 0, 'home_news');
insert into func values ('131', 2, 4, '新闻', 0, 'show_news');
insert into func values ('131', 3, 8, '我的上报', 0, 'mycase');
insert into func values ('131', 4, 9, '积分兑换', 0, 'markconvert');
insert into news (newsId, cityCode, typeID, title, content, createTime, imagePath) values (205, '131', 4, '北京市民热线服务升级', '市民热线新增夜间人工服务。', '2026-03-29 09:00:00', '');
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
insert into public_poi values (11, 1, '井盖缺失', '武汉市洪山区珞喻路', 30455900, 114418100, '', '城管案件', '处理中', 0);
insert into public_poi values (12, 0, '北京市政府', '北京市通州区运河东大街57号', 39909700, 116657200, '', '', '', 0);
insert into public_poi values (13, 0, '洛阳市政府', '洛阳市洛龙区开元大道', 34619200, 112453800, '', '', '', 0);
insert into public_poi values (14, 3, '东城区城管执法局', '北京市东城区东四北大街', 39930000, 116420000, '', '城管机关', '受理市容环境投诉', 4);
insert into public_poi values (15, 1, '无照游商', '北京市东城区前门东大街', 39900000, 116390000, '', '城管案件', '已立案', 0);
insert into public_poi values (16, 0, '金鱼胡同美食广场', '北京市东城区金鱼胡同', 39925000, 116395000, '', '', '', 0);
insert into public_poi values (17, 0, '东城物业服务公司', '北京市东城区崇文门外大街', 39905000, 116425000, '', '', '', 0);
insert into files values ('poi/zhongshan1.jpg', X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda30000002a4944415478da63786a694a53c4306ac1a805a3168c5a306ac1a805a3168c5a306ac1a805a3160c150b006e0f4c4ce2cd38820000000049454e44ae426082');
insert into files values ('poi/zhongshan2.jpg', X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda30000002a4944415478da63786a694a53c4306ac1a805a3168c5a306ac1a805a3168c5a306ac1a805a3160c150b006e0f4c4ce2cd38820000000049454e44ae426082');
create table public_poi_comment (id int auto_increment primary key, poiID int, cellPhone varchar, content varchar, createTime timestamp);

-- Laws and regulations (the law area): the type tree, the articles, and the offline law data file the update serves.
create table law_type (LawTypeID int primary key, LawTypeCode varchar, LawTypeName varchar, SeniorID int, LawLevelID int);
insert into law_type values (1, '01', '法律', 0, 1);
insert into law_type values (2, '0101', '城市管理', 1, 2);
insert into law_type values (3, '010101', '市容环境', 2, 3);
insert into law_type values (4, '01010101', '城市市容和环境卫生管理条例', 3, 4);
insert into law_type values (5, '01010102', '城市绿化条例', 3, 4);
insert into law_type values (6, '010102', '相关法律', 2, 3);
insert into law_type values (7, '01010201', '中华人民共和国城乡规划法', 6, 4);
insert into law_type values (8, '01010202', '中华人民共和国道路交通安全法', 6, 4);
insert into law_type values (9, '01010203', '中华人民共和国行政处罚法', 6, 4);
create table law_item (LawItemID int primary key, LawTypeID int, LawTypeCode varchar, LawTypeName varchar, SeniorID int, LawLevelID int,
  ArticleCode varchar, ArticleContent varchar, ClauseCode varchar, ClauseContent varchar, ItemCode varchar, ItemContent varchar);
insert into law_item values (1, 4, '01010101', '城市市容和环境卫生管理条例', 3, 4, '01', '为了加强城市市容和环境卫生管理，创造清洁、优美的城市工作、生活环境，制定本条例。', '00', '', '00', '');
insert into law_item values (2, 4, '01010101', '城市市容和环境卫生管理条例', 3, 4, '02', '一切单位和个人都应当遵守城市市容和环境卫生管理规定，不得随意乱扔垃圾。', '00', '', '00', '');
insert into law_item values (3, 4, '01010101', '城市市容和环境卫生管理条例', 3, 4, '03', '在城市中设置户外广告、标语牌、画廊、橱窗等，应当内容健康、外型美观，并定期维修、油饰或者拆除。', '00', '', '00', '');
insert into law_item values (4, 5, '01010102', '城市绿化条例', 3, 4, '01', '为了促进城市绿化事业的发展，改善生态环境，美化生活环境，增进人民身心健康，制定本条例。', '00', '', '00', '');
insert into law_item values (5, 5, '01010102', '城市绿化条例', 3, 4, '02', '任何单位和个人都不得擅自占用城市绿化用地。', '00', '', '00', '');
insert into law_item values (6, 7, '01010201', '中华人民共和国城乡规划法', 6, 4, '01', '为了加强城乡规划管理，协调城乡空间布局，改善人居环境，促进城乡经济社会全面协调可持续发展，制定本法。', '00', '', '00', '');
insert into law_item values (7, 7, '01010201', '中华人民共和国城乡规划法', 6, 4, '02', '制定和实施城乡规划，在规划区内进行建设活动，必须遵守本法。', '00', '', '00', '');
insert into law_item values (8, 8, '01010202', '中华人民共和国道路交通安全法', 6, 4, '01', '为了维护道路交通秩序，预防和减少交通事故，保护人身安全，保护公民、法人和其他组织的财产安全及其他合法权益，提高通行效率，制定本法。', '00', '', '00', '');
insert into law_item values (9, 8, '01010202', '中华人民共和国道路交通安全法', 6, 4, '02', '中华人民共和国境内的车辆驾驶人、行人、乘车人以及与道路交通活动有关的单位和个人，都应当遵守本法。', '00', '', '00', '');
insert into law_item values (10, 9, '01010203', '中华人民共和国行政处罚法', 6, 4, '01', '为了规范行政处罚的设定和实施，保障和监督行政机关有效实施行政管理，维护公共利益和社会秩序，保护公民、法人或者其他组织的合法权益，根据宪法，制定本法。', '00', '', '00', '');
insert into law_item values (11, 9, '01010203', '中华人民共和国行政处罚法', 6, 4, '02', '行政处罚是指行政机关依法对违反行政管理秩序的公民、法人或者其他组织，以减损权益或者增加义务的方式予以惩戒的行为。', '00', '', '00', '');
insert into update_item values (1701, 'Law', 'sql', '2', 'update/law/law2.sql', '法律法规数据', 0, 2, '');
insert into files values ('update/law/law2.sql', STRINGTOUTF8('insert or replace into LawDicType values (1, ''01'', ''法律'', 0, 1);insert or replace into LawDicType values (2, ''0101'', ''城市管理'', 1, 2);insert or replace into LawDicType values (3, ''010101'', ''市容环境'', 2, 3);insert or replace into LawDicType values (4, ''01010101'', ''城市市容和环境卫生管理条例'', 3, 4);insert or replace into LawDicType values (5, ''01010102'', ''城市绿化条例'', 3, 4);insert or replace into LawDicType values (6, ''010102'', ''相关法律'', 2, 3);insert or replace into LawDicType values (7, ''01010201'', ''中华人民共和国城乡规划法'', 6, 4);insert or replace into LawDicType values (8, ''01010202'', ''中华人民共和国道路交通安全法'', 6, 4);insert or replace into LawDicType values (9, ''01010203'', ''中华人民共和国行政处罚法'', 6, 4);insert or replace into LawDicItem values (1, 4, ''01010101'', ''城市市容和环境卫生管理条例'', 3, 4, ''01'', ''为了加强城市市容和环境卫生管理，创造清洁、优美的城市工作、生活环境，制定本条例。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (2, 4, ''01010101'', ''城市市容和环境卫生管理条例'', 3, 4, ''02'', ''一切单位和个人都应当遵守城市市容和环境卫生管理规定，不得随意乱扔垃圾。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (3, 4, ''01010101'', ''城市市容和环境卫生管理条例'', 3, 4, ''03'', ''在城市中设置户外广告、标语牌、画廊、橱窗等，应当内容健康、外型美观，并定期维修、油饰或者拆除。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (4, 5, ''01010102'', ''城市绿化条例'', 3, 4, ''01'', ''为了促进城市绿化事业的发展，改善生态环境，美化生活环境，增进人民身心健康，制定本条例。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (5, 5, ''01010102'', ''城市绿化条例'', 3, 4, ''02'', ''任何单位和个人都不得擅自占用城市绿化用地。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (6, 7, ''01010201'', ''中华人民共和国城乡规划法'', 6, 4, ''01'', ''为了加强城乡规划管理，协调城乡空间布局，改善人居环境，促进城乡经济社会全面协调可持续发展，制定本法。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (7, 7, ''01010201'', ''中华人民共和国城乡规划法'', 6, 4, ''02'', ''制定和实施城乡规划，在规划区内进行建设活动，必须遵守本法。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (8, 8, ''01010202'', ''中华人民共和国道路交通安全法'', 6, 4, ''01'', ''为了维护道路交通秩序，预防和减少交通事故，保护人身安全，保护公民、法人和其他组织的财产安全及其他合法权益，提高通行效率，制定本法。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (9, 8, ''01010202'', ''中华人民共和国道路交通安全法'', 6, 4, ''02'', ''中华人民共和国境内的车辆驾驶人、行人、乘车人以及与道路交通活动有关的单位和个人，都应当遵守本法。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (10, 9, ''01010203'', ''中华人民共和国行政处罚法'', 6, 4, ''01'', ''为了规范行政处罚的设定和实施，保障和监督行政机关有效实施行政管理，维护公共利益和社会秩序，保护公民、法人或者其他组织的合法权益，根据宪法，制定本法。'', ''00'', '''', ''00'', '''');insert or replace into LawDicItem values (11, 9, ''01010203'', ''中华人民共和国行政处罚法'', 6, 4, ''02'', ''行政处罚是指行政机关依法对违反行政管理秩序的公民、法人或者其他组织，以减损权益或者增加义务的方式予以惩戒的行为。'', ''00'', '''', ''00'', '''')'));
create table weibo_account (site varchar, userName varchar, password varchar, accessToken varchar, openId varchar);
insert into weibo_account values ('sohu', 'zhangwei@sohu.example', 'sohu2026', '', '');
insert into weibo_account values ('qq', 'zhangwei_qq', '', 'a1b2c3d4e5f6', 'openid0001');
create table weibo_status (id int auto_increment primary key, site varchar, userName varchar, status varchar, picName varchar, picSize int);
create table public_user (userID int auto_increment primary key, userName varchar default '', humanName varchar default '',
  gender varchar default '', age varchar default '', pwd varchar default '', cellPhone varchar unique, lastLoginTime varchar default '',
  clientVer varchar default '', mark int default 0, curMark int default 0, grade int default 0, imei varchar default '',
  headImg varchar default '', createTime varchar default '', remark varchar default '', cityCode varchar default '', level int default 0,
  districtID int default 0, streetID int default 0, communityID int default 0, volTypes varchar default '', volInfo varchar default '',
  birthday varchar default '', serviceItems varchar default '', serviceIntents varchar default '', educationID varchar default '',
  position varchar default '', nativeID varchar default '', politicalID varchar default '', unitName varchar default '',
  postAddr varchar default '', postCode varchar default '', email varchar default '', identifyID varchar default '',
  inviteCode varchar default '', continueDate int default 0, lastSignDate date);
insert into public_user (userID, userName, humanName, gender, age, pwd, cellPhone, mark, curMark, createTime, volTypes, volInfo)
  values (1, '张三', '老张', '1', '35', 'abc123', '13800000001', 20, 20, '2026-01-01 08:00:00', '1', '1_3');
insert into public_user (userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, volTypes, lastLoginTime, createTime)
  values (4, '张伟', '张伟', '13900000001', '123456', 120, 80, 3, '', '153', '1', '2026-12-10 09:00:00', '2026-01-05 09:00:00');
insert into public_user (userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, volTypes, lastLoginTime, createTime)
  values (2, '李强', '李强', '13900000002', '123456', 300, 40, 5, '', '153', '', '2026-12-11 09:00:00', '2026-02-05 09:00:00');
insert into public_user (userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, volTypes, lastLoginTime, createTime)
  values (3, '王磊', '王磊', '13900000003', '123456', 60, 60, 1, '', '153', '1', '2026-12-12 09:00:00', '2026-03-05 09:00:00');
insert into public_user (userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, volTypes, lastLoginTime, createTime)
  values (101, '王芳', '芳芳', '13900000101', '123456', 30, 20, 1, '', '153', '1', '2026-12-01 09:00:00', '2026-06-01 09:00:00');
insert into public_user (userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, volTypes, lastLoginTime, createTime)
  values (102, '陈静', '小陈', '13900000102', '123456', 12, 12, 1, '', '153', '1,2', '2026-12-01 09:00:00', '2026-06-01 09:00:00');
insert into public_user (userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, volTypes, lastLoginTime, createTime)
  values (103, '李娜', '娜娜', '13900000103', '123456', 8, 8, 1, '', '153', '1', '2026-12-01 09:00:00', '2026-06-01 09:00:00');
insert into public_user (userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, volTypes, lastLoginTime, createTime)
  values (104, '刘洋', '洋洋', '13900000104', '123456', 0, 0, 1, '', '153', '1', '2026-12-01 09:00:00', '2026-06-01 09:00:00');
insert into public_user (userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, volTypes, lastLoginTime, createTime)
  values (105, '赵敏', '敏敏', '13900000105', '123456', 5, 5, 1, '', '153', '2', '2026-12-01 09:00:00', '2026-06-01 09:00:00');
insert into public_user (userID, userName, humanName, cellPhone, pwd, mark, curMark, grade, headImg, cityCode, volTypes, lastLoginTime, createTime)
  values (106, 'Lucy', 'Lucy', '13900000106', '123456', 0, 0, 1, '', '153', '1', '2026-12-01 09:00:00', '2026-06-01 09:00:00');

create table identify_code (cellPhone varchar primary key, code varchar, sendTime timestamp);


create schema if not exists dlsys;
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
-- discover tab (WP08): its sections, the service-provider directory, work guides, case procedures, official data
insert into func values ('153', 2, 9, '办事指南', 2, 'show_workguide_list');
insert into func values ('153', 2, 10, '操作流程', 3, 'show_conductprocess_list');
insert into func values ('153', 2, 11, '业务服务', 4, 'show_server_list');
insert into func values ('153', 2, 12, '政务信息', 5, 'show_list');
insert into func values ('153', 2, 13, '热线电话', 6, 'show_tel_list');
insert into func values ('153', 2, 14, '法律法规', 7, 'show_law');
create table server_type (mid int, mn varchar, sid int, sn varchar);
insert into server_type values (1, '家政服务', 11, '保洁');
insert into server_type values (1, '家政服务', 12, '搬家');
insert into server_type values (2, '维修服务', 21, '水电维修');
insert into server_type values (3, '法律服务', 31, '法律援助');
create table server (id int primary key, sid int, name varchar, tel varchar, content varchar, cpid int, cpn varchar, cpt varchar);
insert into server values (1, 11, '洁净家政公司', '0379-61110001', '日常保洁、开荒保洁', 1, '王师傅', '13800000001');
insert into server values (2, 11, '阳光保洁服务部', '0379-61110002', '家庭保洁、擦玻璃', 2, '李女士', '13800000002');
insert into server values (3, 12, '顺达搬家公司', '0379-61110003', '居民搬家、长途搬运', 3, '张师傅', '13800000003');
insert into server values (4, 21, '便民水电维修站', '0379-61110004', '水管、电路维修', 4, '赵师傅', '13800000004');
create table work_guide_type (mid int, mn varchar, sid int, sn varchar);
insert into work_guide_type values (1, '户籍办理', 11, '户口迁移');
insert into work_guide_type values (1, '户籍办理', 12, '身份证办理');
insert into work_guide_type values (2, '社会保障', 21, '医疗保险');
insert into work_guide_type values (3, '城市管理', 31, '占道经营审批');
insert into work_guide_type values (4, '交通出行', 41, '机动车登记');
create table work_process (id int primary key, sid int, name varchar, content varchar);
insert into work_process values (1, 11, '市内户口迁移', '携带户口簿、身份证到迁入地派出所办理。');
insert into work_process values (2, 11, '跨市户口迁移', '先到迁入地开具准迁证，再到迁出地办理迁出。');
insert into work_process values (3, 12, '首次申领身份证', '本人携带户口簿到户籍所在地派出所采集照片和指纹。');
insert into work_process values (4, 31, '临时占道经营', '向城管部门提交申请书和场地示意图，审核通过后领取许可证。');
create table conduct_process (id int primary key, name varchar, content varchar);
insert into conduct_process values (1, '案件受理', '市民上报后，受理员核实信息并立案。');
insert into conduct_process values (2, '案件派遣', '立案后派遣至责任部门，限时处理。');
insert into conduct_process values (3, '案件处置', '责任部门到现场处置并反馈结果。');
insert into conduct_process values (4, '核查结案', '核查员现场核实处置结果，符合要求即结案。');
insert into official_data values (1, '153', 1, '市长热线', '12345', 1);
insert into official_data values (2, '153', 1, '城管热线', '12319', 1);
insert into official_data values (3, '153', 1, '供水服务热线', '0379-63222222', 1);
insert into official_data values (4, '153', 3, '市政府门户网站', 'http://www.city-portal.example/', 1);
insert into official_data values (5, '153', 3, '公积金查询', 'http://gjj.city-portal.example/', 1);
insert into official_data values (6, '153', 5, '水费查询', 'http://water.city-portal.example/', 1);
insert into official_data values (7, '153', 5, '电费查询', 'http://power.city-portal.example/', 1);
insert into official_data values (8, '153', 5, '燃气缴费', 'http://gas.city-portal.example/', 1);
-- official data version handed out by publicLogin; group 1 is the city's quick-dial list, group 2 its weibo accounts
insert into official_data values (9, '153', 2, '市政府官方微博', 'http://weibo.city-portal.example/', 1);
insert into official_data values (10, '153', 2, '城管局官方微博', 'http://weibo.city-portal.example/cgj', 1);

-- city services (WP09): outside pages the app reads, answered through the proxy setting from these rows
create table weather_station (code varchar primary key, city varchar, pm25 int, quality varchar, weather varchar, temperature varchar, wind varchar);
insert into weather_station values ('101180901', '洛阳', 35, '良', '晴', '25 ~ 12℃', '东风3级');
insert into weather_station values ('101240101', '南昌', 48, '良', '多云', '24 ~ 17℃', '微风');
create table weather_forecast (location varchar, seq int, "DATE" varchar, weather varchar, wind varchar, temperature varchar);
insert into weather_forecast values ('南昌', 0, '周二 10月20日 (实时：22℃)', '多云', '微风', '24 ~ 17℃');
insert into weather_forecast values ('南昌', 1, '周三', '小雨', '北风3-4级', '20 ~ 15℃');
insert into weather_forecast values ('洛阳', 0, '周二 10月20日 (实时：18℃)', '晴', '东风3级', '25 ~ 12℃');
create table weather_tip (location varchar, title varchar, zs varchar, tipt varchar, des varchar);
insert into weather_tip values ('南昌', '穿衣', '较舒适', '穿衣指数', '建议着薄外套、开衫牛仔衫裤等服装。');
create table park (parkID int primary key, parkName varchar, address varchar, coordinateX double, coordinateY double, totalCount int, spaceCount int,
  rateInfo varchar, consultTel varchar);
insert into park values (1, '王府井百货商场停车场', '王府井大街255号', 116.41, 39.89, 300, 42, '5元/小时', '010-65120001');
insert into park values (2, '协和医院停车场', '东单帅府园1号', 116.42, 39.5, 120, 0, '2元/15分钟', '010-65120002');
insert into park values (3, '奥体中心停车场', '安定路1号', 116.39, 39.8, 500, 260, '首小时免费', '010-65120003');
insert into park values (4, '天津站停车场', '天津市河北区', 117.21, 39.13, 200, 15, '3元/小时', '022-60000004');
-- the app-download QR code image (a placeholder picture) at {server}/view/publicinspect/download/apk/publicinspect.png
insert into files values ('view/publicinspect/download/apk/publicinspect.png', X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda30000001949444154789cedc13101000000c2a0f54fed610da00000006e0c200001b7d365090000000049454e44ae426082');
-- service points of the provider sub types, for the list by distance (getServicePOIList)
create table service_poi (id int primary key, sid int, name varchar, address varchar, lat double, lon double);
insert into service_poi values (1, 11, '洁净家政西工店', '西工区中州中路1号', 39.91, 116.40);
insert into service_poi values (2, 11, '阳光保洁涧西店', '涧西区南昌路8号', 39.95, 116.45);
insert into service_poi values (3, 11, '洁净家政老城店', '老城区西大街3号', 39.80, 116.30);
insert into service_poi values (4, 21, '便民水电维修站', '西工区纱厂路5号', 39.90, 116.41);
-- the discover tab's nearby section: its contents (read under the key "1"), each valued with the public_poi type its list shows
insert into func values ('153', 2, 6, '周边信息', 8, 'show_nearby');
insert into content_config values (1201, '153', 1, 6, '城管机关', '城管机关', 'poi', 'CG_JIGUAN', '3');
insert into content_config values (1202, '153', 1, 6, '城管案件', '城管案件', 'poi', 'CG_ANJIAN', '1');
create table media_part (path varchar, partIndex int, data blob, primary key (path, partIndex));
create table report_check (id int auto_increment primary key, reportID int, uniqueID varchar, taskNum varchar, descr varchar, verifyID int,
  personName varchar, cellPhone varchar, certificateNO varchar, latitude double, lontitude double, address varchar, district varchar,
  street varchar, mediaNum int, checkTime timestamp default now());
insert into update_item values (4, 'eventtype', 'sql', '1', 'http://smt.example/MobileInspectServer/update/eventtype/eventtype.sql', '事件大小类', 0, 1, '');
-- eventtype.sql: the event types, then the city's districts, streets and communities
insert into files values ('update/eventtype/eventtype.sql', X'696e7365727420696e746f204576656e7454797065202849442c204e616d652c20556e69717565436f6465292076616c7565732028312c2027e59f8ee5b882e7aea1e79086272c2027453127293b0a696e7365727420696e746f204d61696e54797065202849442c204e616d652c204576656e745479706549442c20556e69717565436f6465292076616c756573202831312c2027e5b882e5aeb9e78eafe5a283272c20312c20274d313127293b0a696e7365727420696e746f204d61696e54797065202849442c204e616d652c204576656e745479706549442c20556e69717565436f6465292076616c756573202831322c2027e98193e8b7afe8aebee696bd272c20312c20274d313227293b0a696e7365727420696e746f2053756254797065202849442c204e616d652c204576656e745479706549442c204d61696e5479706549442c20556e69717565436f6465292076616c75657320283131312c2027e69ab4e99cb2e59e83e59cbe272c20312c2031312c20275331313127293b0a696e7365727420696e746f2053756254797065202849442c204e616d652c204576656e745479706549442c204d61696e5479706549442c20556e69717565436f6465292076616c75657320283132312c2027e4ba95e79b96e7a0b4e68d9f272c20312c2031322c20275331323127293b0a696e7365727420696e746f2053756254797065202849442c204e616d652c204576656e745479706549442c204d61696e5479706549442c20556e69717565436f6465292076616c75657320283132322c2027e8b7afe781afe68d9fe59d8f272c20312c2031322c20275331323227293b0a696e7365727420696e746f204469737472696374202849442c204e616d65292076616c7565732028312c2027e8a5bfe5b7a5e58cba27293b0a696e7365727420696e746f204469737472696374202849442c204e616d65292076616c7565732028322c2027e88081e59f8ee58cba27293b0a696e7365727420696e746f20537472656574202849442c204e616d652c2044697374726963744944292076616c756573202831312c2027e78e8be59f8ee8b7afe8a197e98193272c2031293b0a696e7365727420696e746f20537472656574202849442c204e616d652c2044697374726963744944292076616c756573202831322c2027e59490e5aeabe8b7afe8a197e98193272c2031293b0a696e7365727420696e746f20537472656574202849442c204e616d652c2044697374726963744944292076616c756573202832312c2027e8a5bfe58d97e99a85e8a197e98193272c2032293b0a696e7365727420696e746f20436f6d6d756e697479202849442c204e616d652c20446973747269637449442c205374726565744944292076616c75657320283131312c2027e78e8be59f8ee7a4bee58cba272c20312c203131293b0a696e7365727420696e746f20436f6d6d756e697479202849442c204e616d652c20446973747269637449442c205374726565744944292076616c75657320283131322c2027e587afe6978be7a4bee58cba272c20312c203131293b0a696e7365727420696e746f20436f6d6d756e697479202849442c204e616d652c20446973747269637449442c205374726565744944292076616c75657320283231312c2027e8a5bfe58d97e99a85e7a4bee58cba272c20322c203231293b0a');

-- the utility-payment site's member menu (WebWaterActivity reads it over HTTPS): its pay areas and the bills each pays
create table pay_area (payAreaId varchar primary key, areaName varchar);
insert into pay_area values ('0791', '南昌');
create table pay_item (payAreaId varchar, seq int, itemName varchar);
insert into pay_item values ('0791', 1, '水费');
insert into pay_item values ('0791', 2, '电费');
insert into pay_item values ('0791', 3, '燃气费');
