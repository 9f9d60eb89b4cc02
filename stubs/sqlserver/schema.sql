-- Stand-in for the company's SQL Server database (which can't run here): the tables and views that
-- the app's SQL names, with just the columns that it reads, filters or joins on, for H2 in its
-- SQL Server mode. The views are plain tables here. pic is text holding hex, as a SQL Server driver
-- returns an image column from getString. Reach it through the login's server field:
-- jdbc:h2:mem:pd4;MODE=MSSQLServer;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'stubs/sqlserver/schema.sql'
-- H2 runs INIT on every connection, hence "if not exists".

-- operators: code, password, permission bits
create table if not exists czy (bm varchar(20), mm varchar(20), qx6 int);

-- stock: one row a product, batch and warehouse
create table if not exists kc (id int primary key, bm varchar(20), pc varchar(20), cw varchar(20),
  dj decimal(18, 4), sl1 decimal(18, 4), dw varchar(20), ck varchar(20));
-- ordered quantities by product and batch
create table if not exists xsddsl (spbm varchar(20), pc varchar(20), ddsl decimal(18, 4));
-- products
create table if not exists spzl (bm varchar(20), mc varchar(60), mc1 varchar(60), gg varchar(60),
  cd varchar(60), sb varchar(60), bz varchar(200), dw1 varchar(20), flbm varchar(20), jb varchar(20),
  pic clob, xs2 decimal(18, 4), lsj decimal(18, 4), lsjd decimal(18, 4), xsj1 decimal(18, 4),
  xsj2 decimal(18, 4), xsj3 decimal(18, 4));
-- product classes, units, warehouses, grades
create table if not exists spfl (bm varchar(20));
create table if not exists dwzl (bm varchar(20));
create table if not exists ckzl (bm varchar(20), mc varchar(60));
create table if not exists jbzl (bm varchar(20), mc varchar(60));

-- product details
create table if not exists spzl_view (bm varchar(20), mc varchar(60), jb varchar(20), gg varchar(60),
  cd varchar(60), sb varchar(60), dw1 varchar(20), dw2 varchar(20), xs2 decimal(18, 4),
  cgdj decimal(18, 4), lsj decimal(18, 4), lsjd decimal(18, 4), xsj1 decimal(18, 4),
  xsj2 decimal(18, 4), xsj3 decimal(18, 4), zxkc decimal(18, 4), zdkc decimal(18, 4),
  zl decimal(18, 4), tj decimal(18, 4), tcdj decimal(18, 4), scbz varchar(20), zdy1 varchar(60),
  zdy2 varchar(60), zdy3 varchar(60), bz varchar(200));
-- customer details; xsj is the price level code 1 to 6
create table if not exists khzl_view (bm varchar(20), mc varchar(60), flmc varchar(60),
  ywymc varchar(60), xsj varchar(2), zk decimal(18, 4), xye decimal(18, 4), lxr varchar(60),
  zw varchar(60), dz varchar(200), gj varchar(60), cs varchar(60), yb varchar(20), dh varchar(40),
  cz varchar(40), khh varchar(60), yhzh varchar(60), nsh varchar(60), wz varchar(100),
  dzyx varchar(100), zdy1 varchar(60), zdy2 varchar(60), zdy3 varchar(60), bz varchar(200));
-- payables: one row an entry, je3 its amount
create table if not exists yfk_view (gysbm varchar(20), gysmc varchar(60), je3 decimal(18, 4));
